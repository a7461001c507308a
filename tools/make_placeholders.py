#!/usr/bin/env python3
"""Writes the app's placeholder drawables: one small solid disc per name, its colour taken from the name,
so that different icons look different. Run from the project root: python3 tools/make_placeholders.py"""
import colorsys, hashlib, struct, sys, zlib

NAMES = sys.argv[1:] or open("tools/placeholders.txt").read().split()
SIZE = 48


def png(rgb):
    rows = b""
    c = (SIZE - 1) / 2
    for y in range(SIZE):
        row = b"\0"
        for x in range(SIZE):
            inside = (x - c) ** 2 + (y - c) ** 2 <= (SIZE / 2) ** 2
            row += bytes(rgb + (255,)) if inside else b"\0\0\0\0"
        rows += row

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", SIZE, SIZE, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


for name in NAMES:
    hue = hashlib.md5(name.encode()).digest()[0] / 255
    rgb = tuple(int(v * 255) for v in colorsys.hsv_to_rgb(hue, 0.75, 0.8))
    with open(f"src/main/res/drawable/{name}.png", "wb") as f:
        f.write(png(rgb))
