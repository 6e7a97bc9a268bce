#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR libraries that target/aars holds (their
# classes onto the class path, their res/ for aapt), then has aapt build R and the resource
# package that Robolectric loads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="${1:-$root/target}"
mkdir -p "$target/aar" "$target/aar-test" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aars/main/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir.tmp"
        for jar in "$dir.tmp/classes.jar" "$dir.tmp"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
        done
        mv "$dir.tmp" "$dir"
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
# Test-only AARs (from Robolectric) go onto the test class path.
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] && continue
    dir="$target/aar-test/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir.tmp"
        [ -f "$dir.tmp/classes.jar" ] && unzip -qo "$dir.tmp/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
        mv "$dir.tmp" "$dir"
    fi
done

mkdir -p "$root/src/main/assets"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/edutv.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/edutv.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.quavatro.edutv
EOF
