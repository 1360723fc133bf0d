#!/usr/bin/env python3
# Writes src/main/res/values/public.xml: each resource that res/ (and the AARs' res) defines, pinned to
# the id that the committed R.java gives it, so that aapt keeps the numeric ids of the code.
import glob, os, re, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res_dirs = [os.path.join(root, 'src/main/res')] + sys.argv[1:]
ids = {}
kind = None
for line in open(os.path.join(root, 'src/main/java/best/sometimes/R.java'), encoding='utf-8'):
    m = re.search(r'public static final class (\w+)', line)
    if m:
        kind = m.group(1)
    m = re.search(r'public static final int (\w+) = (-?\d+|0x[0-9a-fA-F]+);', line)
    if m and kind != 'styleable':
        ids[(kind, m.group(1))] = int(m.group(2), 0)
defined = {}
def add(kind, name):
    defined[(kind, name.replace('.', '_'))] = name
for d in res_dirs:
    for f in glob.glob(os.path.join(d, '*', '*')):
        folder = os.path.basename(os.path.dirname(f)).split('-')[0]
        name = os.path.basename(f).split('.')[0]
        text = open(f, encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
        if folder == 'values':
            if os.path.basename(f) == 'public.xml':
                continue
            for tag, n in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|attr|bool|integer|drawable|plurals)\s[^>]*?name="([^"]+)"', text):
                add({'string-array': 'array', 'integer-array': 'array', 'plurals': 'plurals'}.get(tag, tag), n)
            for n in re.findall(r'<item\s[^>]*?type="id"[^>]*?name="([^"]+)"', text) + re.findall(r'<item\s[^>]*?name="([^"]+)"[^>]*?type="id"', text):
                add('id', n)
        else:
            add(folder, name)
        for n in re.findall(r'@\+id/(\w+)', text):
            add('id', n)
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
# aapt takes a public id only for an id that a values file declares
out += ['    <item type="id" name="%s" />' % n for (k, n) in sorted(defined) if k == 'id' and (k, n) in ids]
for (k, n), real in sorted(defined.items(), key=lambda e: ids.get(e[0], 0)):
    if (k, n) in ids:
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (k, real, ids[(k, n)]))
out.append('</resources>')
open(os.path.join(root, 'src/main/res/values/public.xml'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')
print('public.xml: %d lines for %d defined resources' % (len(out) - 3, len(defined)))
