#!/usr/bin/env python3
"""Stand-in for the EduTV channel's web backend, for running and trying the app on this machine.

Answers every call of data/remote/WebApi.kt at the same paths and methods, reads the same form
fields and replies with the JSON keys the app's Moshi adapters read. Content comes from data.json
beside this file; users, sessions, comments, ratings, views, favourites and history live in memory
(lost on restart). Image fields point at the placeholder PNGs in img/, served by this server.

It also plays the stream load balancer: GET http://203.0.113.10:1935/redirect/?request=server, sent
here as an HTTP proxy request, answers the next stream server ("203.0.113.11:1935") as plain text.
This server never connects anywhere itself; it only answers.

    python3 stubs/webapi/server.py [--port 8080] [--bind 127.0.0.1]

Demo user: demo / demo123. Standard library only.
"""
import argparse
import datetime as dt
import http.cookies
import itertools
import json
import os
import re
import secrets
import threading
import time
from html import escape
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    D = json.load(f)
IMAGES = {}
for name in os.listdir(os.path.join(HERE, 'img')):
    with open(os.path.join(HERE, 'img', name), 'rb') as f:
        IMAGES[name] = f.read()
COLOURS = ['blue', 'green', 'orange']
DAYS = ['Sunday', 'Monday', 'Tuesday', 'Wednesday', 'Thursday', 'Friday', 'Saturday']
NEWS_PAGE = 10
COOKIE = 'edutv_session'
NOW = dt.datetime.now().replace(hour=10, minute=0, second=0, microsecond=0)
LOCK = threading.Lock()  # every request runs under it, so the state below needs no other locking
SERVERS = itertools.cycle(D['stream_servers'])
SESSIONS = {}  # cookie token -> lower-case username


class Fail(Exception):
    """Ends a request with this status and {"error": true, "message": ...}."""


def fill(text, **values):
    for key, value in values.items():
        text = text.replace('{%s}' % key, str(value))
    return text


def slug(text):
    text = text.lower().translate(str.maketrans('čćžšđ', 'cczsd'))
    return re.sub(r'[^a-z0-9]+', '-', text).strip('-')


def stamp(days_ago):
    return (NOW - dt.timedelta(days=days_ago)).strftime('%Y-%m-%d %H:%M:%S')


def img(name):
    return '{base}/img/%s.png' % name


def num(value):
    try:
        return int(value)
    except (TypeError, ValueError):
        raise Fail(400, 'Neispravan broj: %r' % value)


CATS = {c[0]: dict(zip(('id', 'title', 'uri', 'icon', 'topics'), c)) for c in D['categories']}
FRONT = D['categories'][0][0]  # the front page category lists every video
CAT_BY_URI = {c['uri']: c for c in CATS.values()}

VIDEOS = {}  # id -> video; id 1 is the newest
for c in CATS.values():
    for topic in c['topics']:
        for template in D['templates']:
            i = len(VIDEOS) + 1
            title = fill(template, t=topic)
            VIDEOS[i] = dict(id=i, cat=c, title=title, uri='%s-%d' % (slug(title), i), date=stamp(i),
                             desc=fill(D['description'], t=topic, c=c['title']),
                             views=100 + i * 37 % 900, duration='00:%02d:%02d' % (20 + i % 25, i * 7 % 60),
                             author=D['authors'][i % len(D['authors'])], comments=[],
                             ratings={'ana': 3 + i % 3, 'marko': 4 + i % 2})
for vid, full_name, username, text, days_ago in D['comments']:
    VIDEOS[vid]['comments'].append({'FirstLastName': full_name, 'username': username, 'CommentText': text,
                                    'date': int((NOW - dt.timedelta(days=days_ago)).timestamp())})

USERS = {u['username'].lower(): dict(u) for u in D['users']}

NEWS = {}  # module -> topics, newest first
for module, templates in D['news'].items():
    NEWS[module] = []
    for template in templates:
        for c in CATS.values():
            if c['id'] == FRONT:
                continue
            n = len(NEWS[module]) + 1
            title = fill(template, c=c['title'])
            days = n if module == 'aktuelno' else 60 + 3 * n  # trending runs 30 days, archive has expired
            NEWS[module].append({
                'Naslov': title, 'Uri': '%s-%s' % (slug(title), module), 'Modul': module,
                'Sadrzaj': fill(D['news_html'], title=title, c=c['title']), 'Datum': stamp(days),
                'DatumIsteka': stamp(days - 30), 'KraciSadrzaj': fill(D['news_short'], title=title),
                'Image': img(COLOURS[n % 3]), 'IdVest_Kategorija': str(c['id']), 'Naziv': c['title']})
TOPICS = {t['Uri']: t for topics in NEWS.values() for t in topics}

PAGES = {p[0]: dict(zip(('uri', 'category', 'title', 'html'), p)) for p in D['pages']}


# ---- JSON shapes, named after the app's model classes ----

def video_topic(v):
    return {'ID': v['id'], 'Title': v['title'], 'Uri': v['uri'], 'Image': img(COLOURS[v['cat']['id'] % 3]),
            'ImageInfo': img('green'), 'Description': v['desc']}


def comment(v, c):
    return dict(c, Title=v['title'], Jezik='sr')


def mark(v):
    return round(sum(v['ratings'].values()) / len(v['ratings']), 2)


def favourites_count(v):
    return sum(v['id'] in u['fav'] for u in USERS.values())


def video_topic_full(v):
    name, short_bio, bio = v['author']
    return {
        'KratakOpis': v['desc'], 'Opis': fill(D['video_html'], d=v['desc']), 'Uri': v['uri'], 'Jezik': 'sr',
        'Naslov': v['title'], 'BrojPregleda': v['views'], 'Datum': v['date'], 'Trajanje': v['duration'],
        'SrednjaOcena': mark(v), 'UkupnoOmiljeno': favourites_count(v), 'IdColor': v['cat']['id'],
        'video_url': '{base}/media/%s.mp4' % v['uri'], 'fajl': None, 'slikaInfo': img('green'),
        'slikaVideo': img(COLOURS[v['cat']['id'] % 3]),
        'Predavac': {'ImeIPrezime': name, 'SlikaNazivFajla': img('avatar'), 'Biografija': short_bio,
                     'OpsirnijaBiografija': bio},
        'DozvoliKomentare': True, 'Komentari': [comment(v, c) for c in v['comments']]}


def profile(u):
    return {k: u[k] for k in ('username', 'email', 'ime', 'prezime', 'datumrodjenja', 'grad', 'drzava', 'telefon')}


def page_full(p, i=0):
    return {'Naslov': p['title'], 'Uri': 'page/' + p['uri'], 'Sadrzaj': p['html'], 'Image': img(COLOURS[i % 3])}


# ---- helpers on the request ----

def paged(items, offset, per_page):
    offset, per_page = max(num(offset), 0), num(per_page)
    return items[offset:offset + (min(per_page, 100) if per_page > 0 else 12)]


def in_category(category_id):
    category_id = num(category_id)
    return [v for v in VIDEOS.values() if category_id in (0, FRONT) or v['cat']['id'] == category_id]


def video_of(value):
    v = VIDEOS.get(num(value))
    if not v:
        raise Fail(404, 'Nema videa %s.' % value)
    return v


def find_user(name):
    return USERS.get((name or '').strip().lower())


# ---- endpoints: (request handler, *path parts) -> (status, JSON value) ----

def login(h):
    u = find_user(h.form.get('username'))
    if not u or u['password'] != h.form.get('password'):
        return 200, {'logged': False, 'error': True, 'message': 'Pogrešno korisničko ime ili lozinka.'}
    token = secrets.token_hex(16)
    SESSIONS[token] = u['username'].lower()
    h.set_cookie = '%s=%s; Path=/; HttpOnly' % (COOKIE, token)
    return 200, {'logged': True, 'error': False, 'message': 'Dobro došli, %s!' % u['username']}


def logout(h):
    SESSIONS.pop(h.token(), None)
    h.set_cookie = '%s=; Path=/; Max-Age=0' % COOKIE
    return 200, {'logged': False, 'message': 'Odjavljeni ste.'}


def register(h):
    email, username, password = (h.form.get('siteuser_' + k, '').strip() for k in ('email', 'username', 'lozinka'))
    if not (email and username and password) or '@' not in email:
        return 200, {'registered': 0, 'message': 'Unesite ispravan e-mail, korisničko ime i lozinku.'}
    if find_user(username):
        return 200, {'registered': 0, 'message': 'Korisničko ime je zauzeto.'}
    if any(u['email'].lower() == email.lower() for u in USERS.values()):
        return 200, {'registered': 0, 'message': 'Ova e-mail adresa je već registrovana.'}
    USERS[username.lower()] = dict(username=username, password=password, email=email, datumrodjenja='',
                                   ime=h.form.get('siteuser_ime', ''), prezime=h.form.get('siteuser_prezime', ''),
                                   grad='', drzava='', telefon='', fav=[], hist=[])
    return 200, {'registered': 1, 'message': 'Registracija je uspela. Sada se možete prijaviti.'}


def get_profile(h):
    return 200, profile(h.user())


PROFILE_FIELDS = {'ime': 'Ime', 'prezime': 'Prezime', 'datumrodjenja': 'DatumRodjenja', 'grad': 'Grad',
                  'drzava': 'Drzava', 'telefon': 'Telefon'}


def save_profile(h):
    u, f = h.user(), h.form
    new_password = f.get('novi_pass', '')
    if new_password:
        if f.get('stari_pass') != u['password']:
            return 200, {'error': True, 'message': 'Stara lozinka nije ispravna.'}
        if new_password != f.get('novi_pass_ponovo'):
            return 200, {'error': True, 'message': 'Nove lozinke se ne poklapaju.'}
        u['password'] = new_password
    for key, field in PROFILE_FIELDS.items():
        if field in f:
            u[key] = f[field].strip()
    return 200, {'error': False, 'message': 'Lozinka i podaci su sačuvani.' if new_password else 'Podaci su sačuvani.'}


def categories(h):
    return 200, [{'ID': c['id'], 'Title': c['title'], 'Uri': c['uri']} for c in CATS.values()]


def category_videos(h, category_id, offset, per_page):
    if num(category_id) not in CATS:
        raise Fail(404, 'Nema kategorije %s.' % category_id)
    return 200, [video_topic(v) for v in paged(in_category(category_id), offset, per_page)]


def search(h, query, category_id, offset, per_page):
    words = query.casefold().split()
    found = [v for v in in_category(category_id)
             if all(w in (v['title'] + ' ' + v['desc']).casefold() for w in words)]
    return 200, [video_topic(v) for v in paged(found, offset, per_page)]


def video(h, video_id):
    v = video_of(video_id)
    v['views'] += 1
    u = h.user(required=False)
    if u:
        if v['id'] in u['hist']:
            u['hist'].remove(v['id'])
        u['hist'].insert(0, v['id'])
    return 200, video_topic_full(v)


def leave_comment(h):
    u, v = h.user(), video_of(h.form.get('video_id'))
    text = h.form.get('CommentText', '').strip()
    if not text:
        raise Fail(400, 'Komentar je prazan.')
    c = {'FirstLastName': ('%s %s' % (u['ime'], u['prezime'])).strip() or u['username'],
         'username': u['username'], 'CommentText': text, 'date': int(time.time())}
    v['comments'].append(c)
    html = '<div class="comment"><b>%s</b> <small>%s</small><p>%s</p></div>' % (
        escape(c['FirstLastName']), time.strftime('%d.%m.%Y. %H:%M', time.localtime(c['date'])), escape(text))
    return 200, {'message': 'Komentar je objavljen.', 'comment_html': html}


def rate(h):
    u, v, rating = h.user(), video_of(h.form.get('id')), num(h.form.get('ocena'))
    if not 1 <= rating <= 5:
        raise Fail(400, 'Ocena mora biti od 1 do 5.')
    v['ratings'][u['username'].lower()] = rating
    return 200, {'error': False, 'SrednjaOcena': mark(v), 'votes': len(v['ratings'])}


def favourite(h):
    u, v = h.user(), video_of(h.form.get('id'))
    on = v['id'] not in u['fav']
    if on:
        u['fav'].insert(0, v['id'])
    else:
        u['fav'].remove(v['id'])
    return 200, {'error': False, 'favorite': on, 'UkupnoOmiljeno': favourites_count(v)}


def favourites(h):
    return 200, [video_topic(VIDEOS[i]) for i in h.user()['fav']]


def history(h):
    return 200, [video_topic(VIDEOS[i]) for i in h.user()['hist']]


def news(module):
    def endpoint(h):
        return 200, paged(NEWS[module], h.form.get('offset', 0), NEWS_PAGE)
    return endpoint


def topic(h, uri):
    t = TOPICS.get(uri)
    if not t:
        raise Fail(404, 'Nema vesti %s.' % uri)
    return 200, {'Naslov': t['Naslov'], 'Slika': t['Image'], 'Sadrzaj': t['Sadrzaj'], 'Jezik': 'sr',
                 'DozvoliKomentare': False, 'Komentari': [], 'Datum': t['Datum'],
                 'KraciSadrzaj': t['KraciSadrzaj'], 'Video': '', 'hasVideo': False}


def pages_of_category(h, category_id):
    return 200, [{'Naslov': p['title'], 'Slika': img(COLOURS[i % 3]), 'Uri': 'page/' + p['uri']}
                 for i, p in enumerate(PAGES.values()) if p['category'] == num(category_id)]


def page(h, uri):
    if uri not in PAGES:
        raise Fail(404, 'Nema stranice %s.' % uri)
    return 200, page_full(PAGES[uri], list(PAGES).index(uri))


def program_guide(h):
    day = h.form.get('day', '').capitalize()
    if day not in DAYS:
        raise Fail(400, 'Nepoznat dan: %r (Sunday ... Saturday).' % h.form.get('day'))
    d = DAYS.index(day)
    date = NOW.date() + dt.timedelta(days=(d - NOW.isoweekday() % 7) % 7)  # that day, this week or next
    start, end_of_day, shows = dt.datetime.combine(date, dt.time(7)), dt.datetime.combine(date, dt.time(23)), []
    for k in itertools.count(d):
        if start >= end_of_day:
            break
        title, category, minutes = D['shows'][k % len(D['shows'])]
        c, end = CAT_BY_URI[category], start + dt.timedelta(minutes=minutes)
        shows.append({'naslov': title, 'oblast': c['id'], 'ikonica': c['icon'], 'kategorija': c['title'],
                      'pocetakDatum': start.strftime('%Y-%m-%d'), 'pocetakVreme': start.strftime('%H:%M'),
                      'zavrsetakDatum': end.strftime('%Y-%m-%d'), 'zavrsetakVreme': end.strftime('%H:%M'),
                      'trajanje': '%02d:%02d:00' % divmod(minutes, 60)})
        start = end
    return 200, {'emisije': shows}


N = r'(\d+)'
ROUTES = [
    ('POST', r'siteusers/ajax_login', login),
    ('GET', r'siteusers/logout', logout),
    ('POST', r'siteusers/ajax_registracija', register),
    ('GET', r'siteusers/personal', get_profile),
    ('POST', r'siteusers/personal', save_profile),
    ('GET', r'video/ajax/getcategorylist', categories),
    ('GET', r'video/ajax/getvideoforcategory/%s/%s/%s' % (N, N, N), category_videos),
    ('GET', r'video/ajax/getVideo/' + N, video),
    ('GET', r'video/ajax/pretraga/([^/]*)/%s/%s/%s' % (N, N, N), search),
    ('POST', r'video/ajax/leaveComment', leave_comment),
    ('POST', r'video/ajax/oceni', rate),
    ('POST', r'video/ajax/omiljeni', favourite),
    ('GET', r'video/filter/fav', favourites),
    ('GET', r'video/filter/hist', history),
    ('POST', r'aktuelno/ajax', news('aktuelno')),
    ('POST', r'arhiva/ajax', news('arhiva')),
    ('POST', r'news/([^/]+)', topic),
    ('GET', r'page/ajax/getpagesforcategory/' + N, pages_of_category),
    ('GET', r'page/([\w-]+)', page),
    ('POST', r'program/ajax/getTrackProgramSheme', program_guide),
]


class Handler(BaseHTTPRequestHandler):
    server_version = 'EduTVStandIn/1.0'

    def do_GET(self):
        self.answer('GET')

    def do_POST(self):
        self.answer('POST')

    def token(self):
        try:
            morsel = http.cookies.SimpleCookie(self.headers.get('Cookie', '')).get(COOKIE)
        except http.cookies.CookieError:
            return None
        return morsel and morsel.value

    def user(self, required=True):
        u = USERS.get(SESSIONS.get(self.token()))
        if required and not u:
            raise Fail(401, 'Niste prijavljeni.')
        return u

    def answer(self, method):
        # Proxy requests carry an absolute URI; only its path and query matter here.
        url = urlsplit(self.path)
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8', 'replace') if length else ''
        self.set_cookie = None
        if url.path.rstrip('/') == '/redirect' and parse_qs(url.query).get('request') == ['server']:
            with LOCK:
                server = next(SERVERS)
            return self.send(200, server.encode(), 'text/plain; charset=utf-8')  # no newline: the app compares it
        name = url.path[len('/img/'):]
        if method == 'GET' and url.path.startswith('/img/') and name in IMAGES:
            return self.send(200, IMAGES[name], 'image/png')
        self.form = {k: v[-1] for k, v in parse_qs(body, keep_blank_values=True).items()}
        host = self.headers.get('Host', '')
        if not re.fullmatch(r'[\w.-]+(:\d+)?|\[[\w:.]+\](:\d+)?', host):
            host = '127.0.0.1:%d' % self.server.server_port
        status, value = 404, {'error': True, 'message': 'Nepoznata adresa.'}
        for route_method, pattern, endpoint in ROUTES:
            match = re.fullmatch('/' + pattern + '/?', url.path)
            if match and route_method != method:
                status, value = 405, {'error': True, 'message': 'Dozvoljeno je samo %s.' % route_method}
            elif match:
                with LOCK:
                    try:
                        status, value = endpoint(self, *map(unquote, match.groups()))
                    except Fail as e:
                        status, value = e.args[0], {'error': True, 'message': e.args[1]}
                break
        data = json.dumps(value, ensure_ascii=False).replace('{base}', 'http://' + host)
        self.send(status, data.encode(), 'application/json; charset=utf-8')

    def send(self, status, data, content_type):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        if self.set_cookie:
            self.send_header('Set-Cookie', self.set_cookie)
        self.end_headers()
        self.wfile.write(data)


def main():
    parser = argparse.ArgumentParser(description='Stand-in for the EduTV web backend (see the top of this file).')
    parser.add_argument('--port', type=int, default=8080, help='port to listen on (default 8080)')
    parser.add_argument('--bind', default='127.0.0.1', help='address to listen on (default 127.0.0.1; '
                        '0.0.0.0 lets a phone on the network reach it)')
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.bind, args.port), Handler)
    print('EduTV backend stand-in on http://%s:%d/ (demo user: demo / demo123)' % (args.bind, args.port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
