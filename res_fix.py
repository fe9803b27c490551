#!/usr/bin/env python3
"""Rewrites a library's res/ folder in place so that Debian's aapt (Android 10) reads what aapt2 wrote.

Usage: res_fix.py <res dir> <file listing the framework's attribute names>
"""
import os, re, shutil, sys

res, attrs_file = sys.argv[1], sys.argv[2]
known = set(open(attrs_file).read().split())


def too_new(folder):
    return any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) >= 30 for q in folder.split("-")[1:])


def unknown(name):
    return name not in known


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\b.*?</macro>", "", text, flags=re.S)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text, flags=re.S)

    def styleable(m):
        seen, out = set(), []
        for part in re.split(r"(<attr\b[^>]*?/>|<attr\b.*?</attr>)", m.group(0), flags=re.S):
            a = re.match(r'<attr\b[^>]*?\bname="([^"]+)"', part)
            if a:
                name = a.group(1)
                if name in seen or (name.startswith("android:") and unknown(name[8:])):
                    continue
                seen.add(name)
                if name.startswith("android:"):
                    part = re.sub(r'\s+format="[^"]*"', "", part)
            out.append(part)
        return "".join(out)

    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)


def fix_xml(text):
    text = text.replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m.group(1)) else m.group(0), text)


for folder in sorted(os.listdir(res)):
    path = os.path.join(res, folder)
    if too_new(folder):
        shutil.rmtree(path)
        continue
    for name in os.listdir(path):
        if not name.endswith(".xml"):
            continue
        f = os.path.join(path, name)
        with open(f, encoding="utf-8") as fh:
            text = fh.read()
        text = fix_values(text) if folder.startswith("values") else fix_xml(text)
        with open(f, "w", encoding="utf-8") as fh:
            fh.write(text)
