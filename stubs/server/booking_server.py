#!/usr/bin/env python3
"""Stand-in for the booking server of the customer cab-booking app: in memory, standard library only.

Start:  python3 stubs/server/booking_server.py [--port 8090] [--lat 12.9716 --lon 77.5946] [--host localhost]
Every call is a form-encoded POST to /<path> answering JSON (refusals: HTTP 200, status 0).
Login OTPs are printed on this console as the SMS would carry them.
Driver side (the app never calls it): POST /completeTrip  trip_id=<id>&waiting=<minutes>
"""
import argparse, json, math, random, re, secrets, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

LOCK = threading.Lock()
CUST, OTPS, TRIPS, COMPLAINTS, FLEET = {}, {}, {}, [], []
CAT = dict(zip('ABCDPQRS', 'PQRSPQRS'))  # app models A-D (and package Q-S) -> fleet category
NAME = {'P': 'Auto', 'Q': 'Mini', 'R': 'Sedan', 'S': 'Suv'}
MODELS = {'P': 'Bajaj RE Auto', 'Q': 'Maruti Swift', 'R': 'Toyota Etios', 'S': 'Toyota Innova'}
RATE = {'Auto': (25, 12), 'Mini': (40, 14), 'Sedan': (50, 16), 'Suv': (80, 20)}  # base, per km
PKG = {'Q': (100, 180), 'R': (150, 220), 'S': (250, 320)}  # package fixed fee, per hour
KMPH = {'Mini_Time': 30, 'Sedan_Time': 30, 'Innova_time': 25}
DRIVERS = 'Ravi Kumar,Suresh Babu,Manjunath,Arun Raj,Prakash,Imran Khan,Venkatesh,Naveen,Santosh,Mohan Das,Kiran,Farhan'.split(',')


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def ok(msg, **kw):
    return {'status': 1, 'message': msg, **kw}


def no(msg):
    return {'status': 0, 'message': msg}


def num(s, kind=float):
    try:
        v = kind(str(s).strip())
        return v if math.isfinite(v) else None
    except ValueError:
        return None


def haversine(la1, lo1, la2, lo2):
    p1, p2 = math.radians(la1), math.radians(la2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lo2 - lo1) / 2) ** 2
    return 2 * 6371.0 * math.asin(math.sqrt(a))


def seed(lat, lon):
    for i, drv in enumerate(DRIVERS):
        c = 'PQRS'[i % 4]
        d, b = random.uniform(0.2, 3.0), random.uniform(0, 2 * math.pi)
        FLEET.append({'id': i + 1, 'no': 'V%02d' % (i + 1), 'cat': c, 'model': MODELS[c],
                      'reg': 'KA%02d%s%04d' % (random.randint(1, 53), random.choice('ABCMNX') + random.choice('ABCDEF'), random.randint(1, 9999)),
                      'lat': lat + d * math.cos(b) / 111.32,
                      'lon': lon + d * math.sin(b) / (111.32 * math.cos(math.radians(lat))),
                      'angle': float(random.randint(0, 359)), 'did': 101 + i, 'driver': drv,
                      'mob': '98450%05d' % random.randint(0, 99999), 'trip': None})


def cust(f):
    return CUST.get(num(f['cid'], int))


def by_mobile(m):
    return next((c for c in CUST.values() if c['mobile'] == m), None)


def register(f):
    m = f['mobile']
    if not m or not f['name']:
        return no('Mobile number and name are required')
    if by_mobile(m):
        return no('Mobile number already registered, please login')
    i = len(CUST) + 1
    CUST[i] = {'id': i, 'code': 'CUS%04d' % i, 'mobile': m, 'password': f['password'], 'gender': f['gender'],
               'dob': f['dob'], 'name': f['name'], 'email': f['email'], 'key': secrets.token_hex(16)}
    return ok('Registered successfully, your customer code is CUS%04d' % i)


def login(f):
    c = by_mobile(f['mobile'])
    if not c:
        return no('Mobile number not registered')
    otp = OTPS[c['mobile']] = random.randint(1000, 9999)
    print('SMS to %s: Your OTP is %d' % (c['mobile'], otp), flush=True)
    return ok('OTP sent to your mobile', otp=otp, api_key=c['key'])


def validate(f):
    m = f['mobile']
    c = by_mobile(m)
    if not c or m not in OTPS or str(OTPS[m]) != f['otp']:
        return no('Invalid OTP')
    del OTPS[m]
    return ok('Login successful', customer_id=c['id'], customer_name=c['name'], customer_code=c['code'],
              gender=c['gender'], mobile_number=c['mobile'])


def getprofile(f):
    c = cust(f)
    if not c:
        return no('Customer not found')
    return ok('Profile details', customer_name=c['name'], email_id=c['email'], dob=c['dob'], gender=c['gender'])


def updateprofile(f):
    c = cust(f)
    if not c:
        return no('Customer not found')
    for k in ('name', 'email', 'gender', 'dob', 'password'):
        if f[k]:
            c[k] = f[k]
    return ok('Profile updated')


def near(la, lo, km=5.0):
    out = [(haversine(la, lo, v['lat'], v['lon']), v) for v in FLEET]
    return sorted([p for p in out if p[0] <= km], key=lambda p: p[0])


def getVehicles(f):
    la, lo = num(f['lat']), num(f['lon'])
    if la is None or lo is None:
        return no('Invalid location')
    rows = [{'Vehicle_Id': v['id'], 'VehicleNo': v['no'], 'VehicleRegNo': v['reg'], 'VehicleModel': v['model'],
             'Vehicle_Category': v['cat'], 'Driver_Id': v['did'], 'Trip_Status': int(v['trip'] is not None),
             'curr_latitude': round(v['lat'], 6), 'curr_longitude': round(v['lon'], 6), 'angle': v['angle'],
             'distance': round(d, 2)} for d, v in near(la, lo)]
    return ok('%d vehicles nearby' % len(rows) if rows else 'No vehicles nearby', location=rows)


def fare(f):
    d = num(f['distance'])
    if d is None or d < 0:
        return no('Invalid distance')
    r = {k: int(round(b + p * d)) for k, (b, p) in RATE.items()}
    r.update({k: max(1, math.ceil(d / s * 60)) for k, s in KMPH.items()})
    return ok('Fare for %g km' % d, **r)


def new_trip(c, cat, v, **kw):
    i = len(TRIPS) + 1
    t = TRIPS[i] = {'id': i, 'pnr': 'PNR%s%04d' % (time.strftime('%y%m%d'), i), 'cid': c['id'], 'cat': cat, 'veh': v,
                    'otp': random.randint(1000, 9999), 'state': 'open', 'booked': now(), **kw}
    if v:
        v['trip'] = i
    return t


def trip_msg(t):
    v = t['veh']
    s = '%s, ride OTP %d' % (t['pnr'], t['otp'])
    return s + (', %s %s, driver %s (%s)' % (v['model'], v['no'], v['driver'], v['mob']) if v else '')


def book(f, later=False):
    c, cat = cust(f), CAT.get(f['model'].upper())
    la, lo = num(f['lat']), num(f['lon'])
    if not c:
        return no('Customer not found')
    if not cat:
        return no('Unknown vehicle model')
    if not f['pickup'] or not f['drop']:
        return no('Pickup and drop are required')
    if la is None or lo is None:
        return no('Invalid location')
    when = f['datetime']
    if later and not when:
        return no('Choose a date and time')
    v = None if later else next((v for d, v in near(la, lo, math.inf) if v['cat'] == cat and v['trip'] is None), None)
    if not later and not v:
        return no('No %s is free now, try Book Later' % NAME[cat])
    t = new_trip(c, cat, v, pickup=f['pickup'], drop=f['drop'], km=f['distance'],
                 fare=f['fare'], lat=la, lon=lo, when=when or None, type=f['booking_type'])
    return ok(('Booked for %s: ' % when if later else 'Booked: ') + trip_msg(t))


def farepackage(f):
    h = num(f['hours'], int)
    if not h or h < 1:
        return {**no('Invalid hours'), 'fare': []}
    return {'fare': [{'Tariff_details_Id': i + 1, 'Category': c, 'Base_Fare': b + p * h, 'Per_Hour': str(p)}
                     for i, (c, (b, p)) in enumerate(PKG.items())]}


def packageType(f):
    c, cat, bt = cust(f), f['vehicle'].upper(), f['booking_type']
    pk, pick, when = f['package'], f['pickup'], f['time']
    m = re.match(r'(\d+)\s*hr\D*(\d+)\s*km', pk, re.I)
    if not c:
        return no('Customer not found')
    if cat not in PKG:
        return no('Choose a vehicle type')
    if not pick or not m:
        return no('Pickup and package are required')
    if bt not in ('0', '1'):
        return no('Invalid booking type')
    v = None
    if bt == '1':
        v = next((v for v in FLEET if v['cat'] == cat and v['trip'] is None), None)
        if not v:
            return no('No %s is free now, try Book Later' % NAME[cat])
    b, p = PKG[cat]
    t = new_trip(c, cat, v, pickup=pick, drop='Package ' + pk, km=m[2], fare=str(b + p * int(m[1])),
                 lat=None, lon=None, when=when or None, type=bt)
    return ok(('Package booked for %s: ' % when if bt == '0' else 'Package booked: ') + trip_msg(t))


def bookedride(f):
    c = cust(f)
    rows = []
    for t in TRIPS.values():
        if c and t['cid'] == c['id'] and t['state'] == 'open':
            v = t['veh'] or Form()
            rows.append({'status': 1, 'message': 'Driver assigned' if v else 'Scheduled for %s' % t['when'],
                         'Trip_Id': t['id'], 'PNR_No': t['pnr'], 'PickupLoc': t['pickup'], 'DropLoc': t['drop'],
                         'approx_km': str(t['km']), 'Model': t['cat'], 'Driver_Id': str(v['did']),
                         'otp': t['otp'], 'VehicleNo': v['no'], 'VehicleRegNo': v['reg'],
                         'VehicleModel': v['model'], 'MobileNo': v['mob'],
                         'DriverName': v['driver'], 'Amount': str(t['fare'])})
    return {'bookedride': rows or [no('No Rides found!')]}


def close(t, state, **kw):
    t.update(state=state, **kw)
    if t['veh']:
        t['veh']['trip'] = None


def cancelTrip(f):
    c, t = cust(f), TRIPS.get(num(f['trip_id'], int))
    if not c or not t or t['cid'] != c['id'] or t['state'] != 'open':
        return no('Trip not found')
    close(t, 'cancelled', reason=f['reason'], description=f['description'], cancelled=now())
    return ok('Trip %s cancelled' % t['pnr'])


def completeTrip(f):
    t, w = TRIPS.get(num(f['trip_id'], int)), num(f['waiting'] or 0, int)
    if not t or t['state'] != 'open':
        return no('Trip not found')
    if not t['veh']:
        return no('No vehicle assigned to this trip')
    if w is None or w < 0:
        return no('Invalid waiting minutes')
    close(t, 'completed', end=now(), waiting='%d min' % w)
    return ok('Trip %s completed' % t['pnr'])


def triphistory(f):
    c = cust(f)
    return {'trip': [{'PickupLoc': t['pickup'], 'DropLoc': t['drop'], 'PNR_No': t['pnr'], 'Trip_Id': t['id'],
                      'Total_distance': str(t['km']), 'Collect_fare': str(t['fare']), 'Trip_waiting_time': t['waiting'],
                      'Trip_end_time': t['end']}
                     for t in TRIPS.values() if c and t['cid'] == c['id'] and t['state'] == 'completed']}


def complaint(f):
    c, t, text = cust(f), TRIPS.get(num(f['trip_id'], int)), f['complaint']
    if not c or not t or t['cid'] != c['id']:
        return no('Trip not found')
    if not text:
        return no('Please write your complaint')
    COMPLAINTS.append({'cid': c['id'], 'trip': t, 'date': now(), 'text': text})
    return ok('Complaint registered for %s' % t['pnr'])


def complaints(f):
    c = cust(f)
    return {'complaints': [{'PNR_No': x['trip']['pnr'], 'PickupLoc': x['trip']['pickup'], 'DropLoc': x['trip']['drop'],
                            'complaint_date': x['date'], 'complaint': x['text']}
                           for x in COMPLAINTS if c and x['cid'] == c['id']]}


ROUTES = {f.__name__: f for f in (register, login, validate, getprofile, updateprofile, getVehicles, fare, book,
                                   farepackage, packageType, bookedride, cancelTrip, completeTrip, triphistory,
                                   complaint, complaints)}
ROUTES['bookLater'] = lambda f: book(f, True)


class Form(dict):  # posted fields, trimmed; a missing one reads as ''
    def __missing__(self, k):
        return ''


class Handler(BaseHTTPRequestHandler):
    info = ''

    def reply(self, code, obj):
        body, self.info = json.dumps(obj).encode(), obj.get('status', '')
        self.send_response(code)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        fn = ROUTES.get(self.path.split('?')[0].strip('/'))
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8', 'replace')
        if not fn:
            return self.reply(404, no('Unknown path ' + self.path))
        form = Form((k, v[0].strip()) for k, v in parse_qs(raw, keep_blank_values=True).items())
        with LOCK:
            try:
                res = fn(form)
            except Exception as e:  # a bug here must not leave the app without an answer
                res = no('Server error: %r' % e)
        self.reply(200, res)

    def do_GET(self):
        p = self.path.split('?')[0].strip('/')
        self.reply(405 if p in ROUTES else 404, no('Use POST' if p in ROUTES else 'Unknown path ' + self.path))

    def log_request(self, code='-', size='-'):
        sys.stderr.write('%s %s %s -> %s status=%s\n' % (time.strftime('%H:%M:%S'), self.command, self.path, code, self.info))


def main():
    ap = argparse.ArgumentParser(description='Stand-in booking server for the customer cab-booking app')
    ap.add_argument('--host', default='localhost')
    ap.add_argument('--port', type=int, default=8090)
    ap.add_argument('--lat', type=float, default=12.9716)
    ap.add_argument('--lon', type=float, default=77.5946)
    a = ap.parse_args()
    seed(a.lat, a.lon)
    srv = ThreadingHTTPServer((a.host, a.port), Handler)
    print('Booking server listening on http://%s:%d/ (fleet of %d around %g,%g)' % (a.host, a.port, len(FLEET), a.lat, a.lon), flush=True)
    srv.serve_forever()


if __name__ == '__main__':
    main()
