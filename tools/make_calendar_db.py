#!/usr/bin/env python3
"""Builds src/main/assets/mahatma_calendar.db, the calendar database the app copies from its assets.

Every value is computed: sun and moon from truncated Meeus series, sidereal (Lahiri) for the
Tamil solar month, nakshatra and rasi; tithi, nakshatra and yoga at 6:00 IST sunrise; the Tamil
date by the sunset rule (sankranti before 18:00 IST starts the month that day).
Run: python3 tools/make_calendar_db.py
"""
import datetime, json, math, os, sqlite3
import xml.etree.ElementTree as ET

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'mahatma_calendar.db')
FIRST, LAST = datetime.date(2026, 1, 1), datetime.date(2028, 12, 31)

W_EN = 'Sunday Monday Tuesday Wednesday Thursday Friday Saturday'.split()
W_TA = 'ஞாயிறு திங்கள் செவ்வாய் புதன் வியாழன் வெள்ளி சனி'.split()
RASI = 'மேஷம் ரிஷபம் மிதுனம் கடகம் சிம்மம் கன்னி துலாம் விருச்சிகம் தனுசு மகரம் கும்பம் மீனம்'.split()
RASI_COLS = 'mesam risibam mithunam kadakam simmam kanni thulam viruchakam dhanusu makaram kumbam meenam'.split()
STAR = ('அசுவினி பரணி கிருத்திகை ரோகிணி மிருகசீரிடம் திருவாதிரை புனர்பூசம் பூசம் ஆயில்யம் மகம் பூரம் உத்திரம் அஸ்தம் '
        'சித்திரை சுவாதி விசாகம் அனுஷம் கேட்டை மூலம் பூராடம் உத்திராடம் திருவோணம் அவிட்டம் சதயம் பூரட்டாதி உத்திரட்டாதி ரேவதி').split()
TITHI = 'பிரதமை துவிதியை திருதியை சதுர்த்தி பஞ்சமி சஷ்டி சப்தமி அஷ்டமி நவமி தசமி ஏகாதசி துவாதசி திரயோதசி சதுர்த்தசி'.split()
YOGA = ('விஷ்கம்பம் பிரீதி ஆயுஷ்மான் சௌபாக்கியம் சோபனம் அதிகண்டம் சுகர்மம் திருதி சூலம் கண்டம் விருத்தி துருவம் வியாகாதம் '
        'ஹர்ஷணம் வஜ்ரம் சித்தி வியதிபாதம் வரியான் பரிகம் சிவம் சித்தம் சாத்தியம் சுபம் சுக்லம் பிரம்மம் ஐந்திரம் வைதிருதி').split()
TMONTH = 'சித்திரை வைகாசி ஆனி ஆடி ஆவணி புரட்டாசி ஐப்பசி கார்த்திகை மார்கழி தை மாசி பங்குனி'.split()
EMONTH_TA = 'ஜனவரி பிப்ரவரி மார்ச் ஏப்ரல் மே ஜூன் ஜூலை ஆகஸ்ட் செப்டம்பர் அக்டோபர் நவம்பர் டிசம்பர்'.split()
EMONTH_EN = 'January February March April May June July August September October November December'.split()
RUTU = ['வசந்த ருது', 'க்ரீஷ்ம ருது', 'வர்ஷ ருது', 'சரத் ருது', 'ஹேமந்த ருது', 'சிசிர ருது']  # two solar months each
# 60-year cycle, index 0 = Prabhava (1987-88); the year turns on Chithirai 1.
YEARS = ('பிரபவ விபவ சுக்ல பிரமோதூத பிரஜோத்பத்தி ஆங்கீரச ஸ்ரீமுக பவ யுவ தாது ஈஸ்வர வெகுதானிய பிரமாதி விக்கிரம விஷு '
         'சித்திரபானு சுபானு தாரண பார்த்திப விய சர்வசித்து சர்வதாரி விரோதி விக்ருதி கர நந்தன விஜய ஜய மன்மத துன்முகி '
         'ஹேவிளம்பி விளம்பி விகாரி சார்வரி பிலவ சுபகிருது சோபகிருது குரோதி விசுவாவசு பராபவ பிலவங்க கீலக சௌமிய சாதாரண '
         'விரோதகிருது பரிதாபி பிரமாதீச ஆனந்த ராட்சச நள பிங்கள காளயுக்தி சித்தார்த்தி ரௌத்திரி துன்மதி துந்துபி ருத்ரோத்காரி '
         'ரக்தாட்சி குரோதன அட்சய').split()
# Nalla neram and the Gowri table of each weekday come from the panchangam screens' resources, so both agree.
PANCHANG = ET.parse(os.path.join(os.path.dirname(OUT), '..', 'res', 'values', 'panchang.xml')).getroot()
NALLA = {e.get('name'): e.text for e in PANCHANG.iter('string')}
GOWRI = {a.get('name'): [i.text for i in a.iter('item')] for a in PANCHANG.iter('string-array')}
GOWRI_BAD = ('விஷம்', 'ரோகம்', 'சோரம்')  # the slots the Gowri screen marks bad
# Weekday tables (Sunday first): the 1.5-hour slot, counted from 6:00, of rahu, yamagandam, kuligai.
RAHU, YAMA, KULIGAI = [7, 1, 6, 4, 5, 3, 2], [4, 3, 2, 1, 0, 6, 5], [6, 5, 4, 3, 2, 1, 0]
# Moon's direction by star (traditional mel/keel/sama nokku naal) -> the arrow names the screens test.
UP_STARS, DOWN_STARS = {3, 5, 7, 11, 20, 21, 22, 23, 25}, {1, 2, 8, 9, 10, 15, 18, 19, 24}
GOOD_MARRIAGE_STARS = {3, 4, 9, 11, 12, 13, 14, 16, 18, 20, 21, 22, 25, 26}
# Fixed Tamil-month dates (month index, date): karinaal and vaastu days.
KARI = {0: (6, 15), 1: (7, 16, 17), 2: (1, 6), 3: (2, 10, 20), 4: (2, 9, 28), 5: (16, 29), 6: (6, 20),
        7: (1, 10, 17), 8: (6, 9, 11), 9: (1, 2, 3, 11, 17), 10: (15, 16, 17), 11: (6, 15, 19)}
VAASTU = {0: 10, 1: 21, 3: 11, 4: 6, 6: 11, 7: 8, 9: 12, 10: 22}
# House of the moon counted from the rasi -> short daily reading.
EFFECT = ['மனதில் உற்சாகம்; புதிய முயற்சிகள் கைகூடும்.', 'பண வரவு உண்டு; பேச்சில் கவனம் தேவை.',
          'தைரியம் கூடும்; சகோதரர்களால் நன்மை.', 'வீட்டில் சிறு குழப்பம்; பயணத்தில் கவனம்.',
          'பிள்ளைகளால் கவலை; முடிவுகளில் நிதானம் தேவை.', 'எதிர்ப்புகள் விலகும்; உடல்நலம் சீராகும்.',
          'துணையால் மகிழ்ச்சி; கூட்டு முயற்சி வெற்றி தரும்.', 'சந்திராஷ்டமம்; புதிய முயற்சிகளைத் தவிர்க்கவும்.',
          'பெரியோர் ஆசி கிடைக்கும்; செலவுகளைக் குறைக்கவும்.', 'தொழிலில் முன்னேற்றம்; பாராட்டு கிடைக்கும்.',
          'லாபம் பெருகும்; நண்பர்களால் ஆதாயம்.', 'விரயச் செலவுகள்; ஓய்வு தேவை.']


def sin(x): return math.sin(math.radians(x))


def jd(day, hour_ut): return day.toordinal() + 1721424.5 + hour_ut / 24


def sun_moon(j):
    """Sidereal (Lahiri) longitudes of sun and moon in degrees at Julian day j."""
    T = (j - 2451545.0) / 36525
    M = 357.52911 + 35999.05029 * T
    nut = -0.00478 * sin(125.04 - 1934.136 * T)
    sun = 280.46646 + 36000.76983 * T + (1.914602 - 0.004817 * T) * sin(M) + 0.019993 * sin(2 * M) \
        + 0.000289 * sin(3 * M) - 0.00569 + nut
    Lp, D = 218.3164477 + 481267.88123421 * T, 297.8501921 + 445267.1114034 * T
    Mp, F = 134.9633964 + 477198.8675055 * T, 93.2720950 + 483202.0175233 * T
    terms = [(6288774, 0, 0, 1, 0), (1274027, 2, 0, -1, 0), (658314, 2, 0, 0, 0), (213618, 0, 0, 2, 0),
             (-185116, 0, 1, 0, 0), (-114332, 0, 0, 0, 2), (58793, 2, 0, -2, 0), (57066, 2, -1, -1, 0),
             (53322, 2, 0, 1, 0), (45758, 2, -1, 0, 0), (-40923, 0, 1, -1, 0), (-34720, 1, 0, 0, 0),
             (-30383, 0, 1, 1, 0), (15327, 2, 0, 0, -2), (-12528, 0, 0, 1, 2), (10980, 0, 0, 1, -2),
             (10675, 4, 0, -1, 0), (10034, 0, 0, 3, 0), (8548, 4, 0, -2, 0), (-7888, 2, 1, -1, 0),
             (-6766, 2, 1, 0, 0), (-5163, 1, 0, -1, 0), (4987, 1, 1, 0, 0), (4036, 2, -1, 1, 0)]
    s = sum(c * sin(d * D + m * M + mp * Mp + f * F) for c, d, m, mp, f in terms)
    s += 3958 * sin(119.75 + 131.849 * T) + 1962 * sin(Lp - F) + 318 * sin(53.09 + 479264.29 * T)
    moon = Lp + s / 1e6 + nut
    ayanamsa = 23.856 + (j - 2451545.0) / 365.25 * 50.2888 / 3600
    return (sun - ayanamsa) % 360, (moon - ayanamsa) % 360


def panchang(day):
    """tithi 1..30, star 0..26, yoga 0..26, moon rasi 0..11 at 6:00 IST; sun sign at 18:00 IST."""
    sun, moon = sun_moon(jd(day, 0.5))
    sun_set = sun_moon(jd(day, 12.5))[0]
    return (int(((moon - sun) % 360) // 12) + 1, int(moon // (360 / 27)), int(((sun + moon) % 360) // (360 / 27)),
            int(moon // 30), int(sun // 30), int(sun_set // 30))


def since(prev, cur, n):
    """Elements that began after yesterday's sunrise up to today's: a skipped one lands here, a repeat nowhere."""
    base = 1 if n == 30 else 0   # tithis run 1..30, stars 0..26
    return [(prev - base + k) % n + base for k in range(1, (cur - prev) % n + 1)]


def clock(m):
    h = m // 60
    return '%d:%02d %s' % (h % 12 or 12, m % 60, 'AM' if h < 12 else 'PM')


def slot(i): return '%s - %s' % (clock(360 + 90 * i), clock(360 + 90 * i + 90))


def tithi_name(t): return 'பௌர்ணமி' if t == 15 else 'அமாவாசை' if t == 30 else TITHI[(t - 1) % 15]


def viratham(tithis, stars):
    words = {8: 'அஷ்டமி', 23: 'அஷ்டமி', 30: 'அமாவாசை', 15: 'பௌர்ணமி', 11: 'ஏகாதசி', 26: 'ஏகாதசி', 4: 'சதுர்த்தி',
             19: 'சங்கடஹர சதுர்த்தி', 6: 'சஷ்டி', 13: 'பிரதோஷம்', 28: 'பிரதோஷம்', 29: 'மாத சிவராத்திரி'}
    return ['கிருத்திகை' for s in stars if s == 2] + [words[t] for t in tithis if t in words]


# Festivals: (n_fest code as utility.setFest draws it, Tamil text, test on the day's facts f).
FESTIVALS = [
    (15, 'ஆங்கிலப் புத்தாண்டு', lambda f: (f['d'].month, f['d'].day) == (1, 1)),
    (12, 'குடியரசு தினம்', lambda f: (f['d'].month, f['d'].day) == (1, 26)),
    (83, 'மே தினம்', lambda f: (f['d'].month, f['d'].day) == (5, 1)),
    (12, 'சுதந்திர தினம்', lambda f: (f['d'].month, f['d'].day) == (8, 15)),
    (55, 'காந்தி ஜெயந்தி', lambda f: (f['d'].month, f['d'].day) == (10, 2)),
    (10, 'கிறிஸ்துமஸ்', lambda f: (f['d'].month, f['d'].day) == (12, 25)),
    (57, 'தமிழ் புத்தாண்டு', lambda f: (f['sm'], f['td']) == (0, 1)),
    (16, 'போகி', lambda f: f['sm'] == 8 and f['last']),
    (11, 'தை பொங்கல்', lambda f: (f['sm'], f['td']) == (9, 1)),
    (13, 'மாட்டுப் பொங்கல்', lambda f: (f['sm'], f['td']) == (9, 2)),
    (13, 'ஆடிப் பெருக்கு', lambda f: (f['sm'], f['td']) == (3, 18)),
    (13, 'மாதப் பிறப்பு', lambda f: f['td'] == 1 and f['sm'] not in (0, 9)),
    (1, 'சித்ரா பௌர்ணமி', lambda f: f['sm'] == 0 and 15 in f['ts']),
    (2, 'ஆடி அமாவாசை', lambda f: f['sm'] == 3 and 30 in f['ts']),
    (2, 'தை அமாவாசை', lambda f: f['sm'] == 9 and 30 in f['ts']),
    (13, 'வைகுண்ட ஏகாதசி', lambda f: f['sm'] == 8 and 11 in f['ts']),
    (13, 'தைப்பூசம்', lambda f: f['sm'] == 9 and 7 in f['ss'] and 10 <= f['t'] <= 20),
    (13, 'மாசி மகம்', lambda f: f['sm'] == 10 and 9 in f['ss'] and 10 <= f['t'] <= 20),
    (13, 'பங்குனி உத்திரம்', lambda f: f['sm'] == 11 and 11 in f['ss'] and 10 <= f['t'] <= 20),
    (13, 'வைகாசி விசாகம்', lambda f: f['sm'] == 1 and 15 in f['ss'] and 10 <= f['t'] <= 20),
    (13, 'ஆனி திருமஞ்சனம்', lambda f: f['sm'] == 2 and 11 in f['ss']),
    (28, 'ஓணம்', lambda f: f['sm'] == 4 and 21 in f['ss']),
    (13, 'கார்த்திகை தீபம்', lambda f: f['sm'] == 7 and 2 in f['ss'] and 10 <= f['t'] <= 20),
    (13, 'ஆருத்ரா தரிசனம்', lambda f: f['sm'] == 8 and 5 in f['ss'] and 10 <= f['t'] <= 20),
    # Lunar (amanta) months: 0 Chaitra .. 4 Shravana, 5 Bhadrapada, 6 Ashvin, 10 Magha, 11 Phalguna.
    (21, 'ஸ்ரீ ராம நவமி', lambda f: f['lm'] == 0 and 9 in f['ts']),
    (1, 'குரு பௌர்ணமி', lambda f: f['lm'] == 3 and 15 in f['ts']),
    (25, 'ஆவணி அவிட்டம்', lambda f: f['lm'] == 4 and 15 in f['ts']),
    (26, 'கிருஷ்ண ஜெயந்தி', lambda f: f['lm'] == 4 and 23 in f['ts']),
    (27, 'விநாயகர் சதுர்த்தி', lambda f: f['lm'] == 5 and 4 in f['ts']),
    (2, 'மகாளய அமாவாசை', lambda f: f['lm'] == 5 and 30 in f['ts']),
    (13, 'ஆயுத பூஜை', lambda f: f['lm'] == 6 and 9 in f['ts']),
    (31, 'விஜயதசமி', lambda f: f['lm'] == 6 and 10 in f['ts']),
    (5, 'தீபாவளி', lambda f: f['lm'] == 6 and 29 in f['ts']),
    (13, 'கந்த சஷ்டி', lambda f: f['lm'] == 7 and 6 in f['ts']),
    (81, 'குருநானக் ஜெயந்தி', lambda f: f['lm'] == 7 and 15 in f['ts']),
    (41, 'மகா சிவராத்திரி', lambda f: f['lm'] == 10 and 29 in f['ts']),
    (19, 'ஹோலி', lambda f: f['lm'] == 11 and 15 in f['ts'])]


def days():
    """Yields the facts of each day FIRST..LAST; starts two months early to count the Tamil date."""
    d = FIRST - datetime.timedelta(days=62)
    prev, td, serial, lm = panchang(d - datetime.timedelta(days=1)), 0, 0, None
    cur, seen = panchang(d), set()
    while d <= LAST:
        nxt = panchang(d + datetime.timedelta(days=1))
        t, s, y, mr, sun_sign, sm = cur
        ts, ss = since(prev[0], t, 30), since(prev[1], s, 27)
        td, serial = (1, serial + 1) if sm != prev[5] else (td + 1, serial)
        f = dict(d=d, t=t, s=s, y=y, mr=mr, sm=sm, td=td, ts=ts, ss=ss, lm=lm, last=nxt[5] != sm)
        fests = [(code, text) for code, text, test in FESTIVALS if test(f) and (text, serial) not in seen]
        seen.update((text, serial) for _, text in fests)
        fests = [(c, TMONTH[sm] + ' ' + x if x == 'மாதப் பிறப்பு' else x) for c, x in fests]
        if 30 in ts:
            lm = (sun_sign + 1) % 12   # the lunar month is named by the sun's sign at its new moon
        f['fests'] = sorted(fests, key=lambda ct: ct[0] == 13)
        if d >= FIRST:
            yield f
        prev, cur, d = cur, nxt, d + datetime.timedelta(days=1)


def build():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    db.executescript('''
        CREATE TABLE android_metadata (locale TEXT);
        CREATE TABLE calendar_data (n_id INTEGER PRIMARY KEY, n_date TEXT, n_day TEXT, n_month INTEGER, n_year INTEGER,
          n_event TEXT, n_fest INTEGER, n_rutu TEXT, n_desi_year INTEGER, day_auspicious TEXT, muthrtham TEXT,
          engmonthtamil TEXT, monthFullDate TEXT, tamilmonthFullDate TEXT, festival TEXT, langday TEXT, langmonth TEXT,
          langyear TEXT, gneram TEXT, nneram TEXT, inauspicioustime TEXT, panchagam TEXT, rahu_tithiimages TEXT, yogam TEXT);
        CREATE INDEX calendar_date ON calendar_data (n_date);
        CREATE INDEX calendar_month ON calendar_data (n_year, n_month);
        CREATE TABLE rasidata (date TEXT PRIMARY KEY, mesam TEXT, risibam TEXT, mithunam TEXT, kadakam TEXT, simmam TEXT,
          kanni TEXT, thulam TEXT, viruchakam TEXT, dhanusu TEXT, makaram TEXT, kumbam TEXT, meenam TEXT);
        CREATE TABLE nitshathiram (id INTEGER PRIMARY KEY, rasi TEXT, natchathiram TEXT);
        CREATE TABLE poruthamUpdate (id TEXT PRIMARY KEY, onezero TEXT, porutham TEXT, points TEXT);
        PRAGMA user_version = 2;''')
    db.execute('INSERT INTO android_metadata VALUES (?)', ('en_US',))
    for f in days():
        d, w = f['d'], (f['d'].weekday() + 1) % 7
        # Gowri neram: the first slot of the morning and of the afternoon that the day's Gowri table marks good
        # and that is free of rahu, yamagandam and kuligai.
        good = [i for i, g in enumerate(GOWRI['gowri_' + W_EN[w]][:8])
                if g not in GOWRI_BAD and i not in (RAHU[w], YAMA[w], KULIGAI[w])]
        am, pm = [i for i in good if i < 4], [i for i in good if i >= 4]
        vish = [word for word, hit in (('கரி நாள்', f['td'] in KARI[f['sm']]), ('வாஸ்து நாள்', VAASTU.get(f['sm']) == f['td'])) if hit]
        ausp = viratham(f['ts'], f['ss'])
        marriage = (f['t'] in (2, 3, 5, 7, 10, 11, 12, 13, 17, 18, 20, 22, 25) and f['s'] in GOOD_MARRIAGE_STARS
                    and w != 2 and f['sm'] not in (3, 5, 8) and not vish)
        tamil_year = d.year - 1 if d.month < 4 or (d.month == 4 and f['sm'] == 11) else d.year
        arrow = 'uparrow' if f['s'] in UP_STARS else 'downarrow' if f['s'] in DOWN_STARS else 'bothside_arrow'
        db.execute('INSERT INTO calendar_data VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)', (
            None, d.strftime('%d-%m-%Y'), W_EN[w], d.month - 1, d.year,
            json.dumps({'mukkiyavishasam': ', '.join(t for _, t in f['fests']), 'vishasam': ', '.join(vish)}, ensure_ascii=False),
            f['fests'][0][0] if f['fests'] else None, RUTU[f['sm'] // 2],
            d.year + (30 if d.month == 1 and f['sm'] == 8 else 31),   # Thiruvalluvar year, from Thai 1
            ', '.join(ausp), 'Y' if marriage else 'N', str(f['td']),
            '%d %s %d' % (d.day, EMONTH_EN[d.month - 1], d.year), '%d %s %d' % (d.day, EMONTH_TA[d.month - 1], d.year),
            EMONTH_TA[d.month - 1], W_TA[w], TMONTH[f['sm']], YEARS[(tamil_year - 1987) % 60],
            json.dumps({'kaalai': slot(am[0]), 'maalai': slot(pm[0])}, ensure_ascii=False),
            json.dumps({'kaalai': NALLA['Nalla_%s_kaalai' % W_EN[w]], 'maalai': NALLA['Nalla_%s_Maalai' % W_EN[w]]},
                       ensure_ascii=False),
            json.dumps({'rahu': slot(RAHU[w]), 'kuligai': slot(KULIGAI[w]), 'yama': slot(YAMA[w])}),
            json.dumps({'Naksatram': STAR[f['s']], 'YogamToday': YOGA[f['y']], 'ChandrastramToday': RASI[(f['mr'] - 7) % 12],
                        'tithi': tithi_name(f['t'])}, ensure_ascii=False),
            json.dumps({'moon': 'valarpirai' if f['t'] <= 15 else 'theipirai', 'arrow': arrow}), YOGA[f['y']]))
        texts = ['சந்திரன் %d-ம் இடத்தில் (%s, %s). %s' % (h + 1, RASI[f['mr']], STAR[f['s']], EFFECT[h])
                 for h in ((f['mr'] - r) % 12 for r in range(12))]
        db.execute('INSERT INTO rasidata VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)', [d.strftime('%d-%m-%Y')] + texts)
    build_porutham(db)
    db.commit()
    db.execute('VACUUM')
    db.close()


def build_porutham(db):
    # 108 padas: star p // 4 in rasi p // 9 -> the rasi-star pairs in order.
    pairs = sorted({(p // 9, p // 4) for p in range(108)}, key=lambda rs: (rs[1], rs[0]))
    db.executemany('INSERT INTO nitshathiram VALUES (?,?,?)', [(i + 1, RASI[r], STAR[s]) for i, (r, s) in enumerate(pairs)])
    gana = [0, 1, 2, 1, 0, 1, 0, 0, 2, 2, 1, 1, 0, 2, 0, 2, 0, 2, 2, 1, 1, 0, 2, 2, 1, 1, 0]  # deva, manushya, rakshasa
    yoni = [0, 1, 2, 3, 3, 4, 5, 2, 5, 6, 6, 7, 8, 9, 8, 9, 10, 10, 4, 11, 12, 11, 13, 0, 13, 7, 1]
    yoni_enemy = {(0, 8), (1, 13), (2, 11), (3, 12), (4, 10), (5, 6), (7, 9)}  # horse-buffalo, elephant-lion, ...
    lord = [2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4]  # 0 sun 1 moon 2 mars 3 mercury 4 jupiter 5 venus 6 saturn
    enemy = {0: {5, 6}, 1: set(), 2: {3}, 3: {1}, 4: {3, 5}, 5: {0, 1}, 6: {0, 1, 2}}
    vasya = {0: {4, 7}, 1: {3, 6}, 2: {5}, 3: {7, 8}, 4: {6}, 5: {1, 11}, 6: {9}, 7: {3}, 8: {11}, 9: {0, 10}, 10: {0}, 11: {9}}
    rajju = [0, 1, 2, 3, 4, 3, 2, 1, 0]  # pada kati udara kanta siro, zigzag over each 9 stars
    vedha = {(0, 17), (1, 16), (2, 15), (3, 14), (5, 21), (6, 20), (7, 19), (8, 18), (9, 26), (10, 25), (11, 24),
             (12, 23), (4, 13), (13, 22), (4, 22)}
    rows = []
    for gi, (gr, gs) in enumerate(pairs):          # groom
        for bi, (br, bs) in enumerate(pairs):      # bride
            n = (gs - bs) % 27 + 1                 # groom's star counted from the bride's
            rn = (gr - br) % 12 + 1
            ok = [n % 9 in (0, 2, 4, 6, 8),
                  gana[gs] == gana[bs] or 2 not in (gana[gs], gana[bs]),
                  n in (4, 7, 10, 13, 16, 19, 22, 25),
                  n > 13,
                  tuple(sorted((yoni[gs], yoni[bs]))) not in yoni_enemy,
                  rn == 1 or (rn > 6 and rn != 8),
                  lord[gr] == lord[br] or (lord[gr] not in enemy[lord[br]] and lord[br] not in enemy[lord[gr]]),
                  gr in vasya[br] or br in vasya[gr],
                  rajju[gs % 9] != rajju[bs % 9],
                  tuple(sorted((gs, bs))) not in vedha]
            count = sum(ok)
            verdict = '0' if not ok[8] or not ok[9] or count < 4 else '10' if count < 6 else '70' if count < 8 else '100'
            rows.append(('%d#%d' % (gi + 1, bi + 1), '0' + ''.join('1' if o else '0' for o in ok), verdict, '0%d' % count))
    db.executemany('INSERT INTO poruthamUpdate VALUES (?,?,?,?)', rows)


if __name__ == '__main__':
    build()
    print('wrote', os.path.normpath(OUT))
