#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource defined under src/main/res that the first
commit's R sources name keeps the id those sources give it (the app package's value first where two
R sources disagree). Also lists literal ids in the code whose resource is not defined yet.

Run from the project root after adding or removing a resource: python3 tools/pin_ids.py
"""
import glob, os, re, sys
from xml.etree import ElementTree

JAVA = "src/main/java"
RES = "src/main/res"
# Precedence where two R sources give one name different values.
ORDER = ["com/ixberix/weikecpa", "com/belrefen/util", "com/belrefen/tiku", "com/belrefen/zhibo",
         "com/garbenor/gdwx3", "com/belrefen/common"]

def number(text):
    return int(text, 16) if text.lower().startswith("0x") else int(text)

ids = {}  # (type, name) -> value
for pkg in ORDER:
    for path in sorted(glob.glob(os.path.join(JAVA, pkg, "R*.java"))):
        src = open(path, encoding="utf-8").read()
        src = re.sub(r"/\*.*?\*/", "", src, flags=re.S)
        base = os.path.basename(path)
        if base.startswith("R$"):
            blocks = [(base[2:-5], src)]
        else:
            blocks = re.findall(r"static final class (\w+) \{(.*?)\n    \}", src, flags=re.S)
        for rtype, body in blocks:
            if rtype == "styleable":
                continue
            for name, value in re.findall(r"\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d{10})\s*;", body):
                ids.setdefault((rtype, name), number(value))

defined, layout_ids = set(), set()
for path in glob.glob(os.path.join(RES, "*", "*")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    name = os.path.basename(path)
    if folder != "values":
        defined.add((folder, name.split(".")[0]))
        if name.endswith(".xml"):
            for m in re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()):
                layout_ids.add(("id", m))
        continue
    if name == "public.xml":
        continue
    for item in ElementTree.parse(path).getroot():
        rtype = item.get("type") if item.tag == "item" else item.tag
        rtype = {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(rtype, rtype)
        if item.tag == "declare-styleable":
            for attr in item.iter("attr"):
                if attr.get("format") or len(attr):
                    defined.add(("attr", attr.get("name")))
            continue
        defined.add((rtype, item.get("name")))

# aapt pins an id only where a values file declares it, so ids that only layouts make are declared here.
lines = ['  <item type="id" name="%s"/>' % name for rtype, name in sorted(layout_ids - defined) if (rtype, name) in ids]
defined |= layout_ids
taken = {}
for key in sorted(defined):
    value = ids.get(key)
    if value is None:
        continue
    if value in taken:
        print("id 0x%08x of %s/%s already pins %s/%s: left unpinned" % (value, key[0], key[1], *taken[value]))
        continue
    taken[value] = key
    lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (key[0], key[1], value))

with open(os.path.join(RES, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Written by tools/pin_ids.py: the first commit's ids. -->\n<resources>\n")
    out.write("\n".join(lines) + "\n</resources>\n")

by_value = {v: k for k, v in ids.items()}
for path in glob.glob(os.path.join(JAVA, "**", "*.java"), recursive=True):
    if re.search(r"/R(\$\w+|\.\d+)?\.java$", path):
        continue
    for literal in set(re.findall(r"\b(21[34]\d{7}|0x7[fF][0-9a-fA-F]{6})\b", open(path, encoding="utf-8").read())):
        key = by_value.get(number(literal))
        if key and key not in defined:
            print("%s: literal %s is %s/%s, not defined" % (path, literal, *key))
