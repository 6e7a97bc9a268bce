#!/usr/bin/env bash
# Starts the app as its host runs it: the backend stand-in from stubs/webapi, then MainActivity
# under Robolectric (src/test/.../AppLauncher.java) pointed at it. Prints what the main screen
# shows and saves target/main-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
python3 stubs/webapi/server.py --port "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B test -Dtest=AppLauncher -Dedutv.stub=127.0.0.1:"$port" | grep -E "^(Toolbar|Drawer|Newest|Chosen|TV shows|Screenshot|\[ERROR\])"
