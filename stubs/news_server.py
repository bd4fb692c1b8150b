#!/usr/bin/env python3
"""Stand-in for the app's servers, news-api.example (lists, articles, images) and
appmanager.example (the drawer's categories), which can't be had here.

It answers from news_data.json beside it, on 127.0.0.1 only, and takes requests in HTTP proxy
form, so the JVM's http.proxyHost/http.proxyPort settings point the app at it unchanged.
Usage: python3 stubs/news_server.py PORT
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 5

with open(os.path.join(HERE, 'news_data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
with open(os.path.join(HERE, 'placeholder.png'), 'rb') as f:
    PLACEHOLDER = f.read()
IMAGES = {a[key] for a in DATA['articles'] for key in ('Image', 'SourceImage') if a[key]}


def news_page(cat_id, site_id, page):
    sites = {str(c['Id']): c['App_Id'] for c in DATA['categories']}
    rows = [a for a in DATA['articles'] if a['CatId'] == cat_id and sites.get(cat_id) == site_id]
    start = (page - 1) * PAGE_SIZE
    return rows[start:start + PAGE_SIZE] if page > 0 else []


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == '/manager/GetCatVer2':
            self.answer(200, 'application/json', json.dumps(DATA['categories'], ensure_ascii=False))
        elif url.path == '/SKDS/GetMaster':
            try:
                page = int(query.get('page', '1'))
            except ValueError:
                return self.answer(400, 'text/plain', 'bad page')
            rows = news_page(query.get('cat_id', ''), query.get('site_id', ''), page)
            self.answer(200, 'application/json', json.dumps(rows, ensure_ascii=False))
        elif url.path == '/SKDS/GetDetail':
            found = [a for a in DATA['articles'] if a['Link'] == query.get('link')]
            if found:
                self.answer(200, 'text/html', found[0]['Html'])
            else:
                self.answer(404, 'text/plain', 'no such article')
        elif self.path in IMAGES:
            self.answer(200, 'image/png', PLACEHOLDER)
        else:
            self.answer(404, 'text/plain', 'not found')

    def answer(self, status, content_type, body):
        data = body if isinstance(body, bytes) else body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', content_type + ('' if isinstance(body, bytes) else '; charset=utf-8'))
        self.send_header('Content-Length', str(len(data)))
        self.send_header('Connection', 'close')
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
