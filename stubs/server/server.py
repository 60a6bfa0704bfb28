#!/usr/bin/env python3
# Stand-in server for the app's web API, worker, place lookup and apps file: answers computed from the request and a data file.
import argparse, ipaddress, json, ssl, struct, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

D = {}     # the data file
RUNS = {}  # measurement id -> target


class Err(Exception):
    def __init__(self, status, code, message):
        super().__init__(message)
        self.status, self.code = status, code


def arg(q, k):
    if not q.get(k):
        raise Err(400, "BAD_REQUEST", f"missing parameter: {k}")
    return q[k].strip()


def dns(name):
    return D["dns"].get(name.lower().rstrip("."))


def ptr(ip):
    try:
        z = dns(ipaddress.ip_address(ip).reverse_pointer)
    except ValueError:
        return None
    return z and z.get("PTR", [None])[0]


def tags(rec):
    return dict(t.strip().split("=", 1) for t in rec.split(";") if "=" in t)


def doh(q):
    name, typ = arg(q, "name").lower().rstrip("."), arg(q, "type").upper()
    out = {"Status": 0, "TC": False, "RD": True, "RA": True, "CD": False, "Question": [{"name": name, "type": typ}]}
    labels = name.split(".")
    out["AD"] = any("DS" in (dns(".".join(labels[i:])) or {}) for i in range(len(labels)))
    zone, answer = dns(name), []
    if zone is None:
        out["Status"] = 3
        return out
    while zone is not None and typ != "CNAME" and "CNAME" in zone:
        answer.append({"name": name, "type": "CNAME", "TTL": zone.get("ttl", 300), "data": zone["CNAME"][0]})
        name = zone["CNAME"][0]
        zone = dns(name)
    for d in (zone or {}).get(typ, []):
        r = {"name": name, "type": typ, "TTL": zone.get("ttl", 300), "data": d}
        if typ == "MX":
            p, r["data"] = d.split(" ", 1)
            r["priority"] = int(p)
        answer.append(r)
    if answer:
        out["Answer"] = answer
    return out


def email(q):
    d = arg(q, "domain").lower()
    z = dns(d) or {}
    mx = [m.split(" ", 1)[1] for m in sorted(z.get("MX", []), key=lambda m: int(m.split()[0]))]
    spf = next((t for t in z.get("TXT", []) if t.startswith("v=spf1")), "")
    rec = next((t for t in (dns("_dmarc." + d) or {}).get("TXT", []) if t.startswith("v=DMARC1")), None)
    dmarc = rec and {"record": rec, "policy": tags(rec).get("p")} or {}
    tips = []
    if not mx:
        tips.append("Tambahkan record MX agar domain dapat menerima email.")
    if not spf:
        tips.append("Tambahkan record SPF (TXT v=spf1) untuk mencegah spoofing.")
    if not dmarc:
        tips.append(f"Tambahkan record DMARC di _dmarc.{d}.")
    elif dmarc["policy"] == "none":
        tips.append("Kebijakan DMARC p=none hanya memantau; naikkan ke quarantine atau reject.")
    return {"domain": d, "mx": mx, "spf": spf, "dmarc": dmarc, "tips": tips}


def site(host):
    s = D["sites"].get((host or "").lower().removeprefix("www."))
    if s is None:
        raise Err(502, "FETCH_FAILED", f"cannot reach {host}")
    return s


def norm(url):
    u = urlsplit(url if "://" in url else "http://" + url)
    return f"{u.scheme}://{u.hostname}{u.path or '/'}", u


def http_head(q):
    url, u = norm(arg(q, "url"))
    s = site(u.hostname)
    if url in s.get("redirects", {}):
        st, to = s["redirects"][url]
        return {"url": url, "status": st, "headers": {"location": to}}
    return {"url": url, "status": s["status"], "headers": s["headers"]}


def redirect_map(q):
    url = start = norm(arg(q, "url"))[0]
    chain = []
    while True:
        s = site(urlsplit(url).hostname)
        hop = s.get("redirects", {}).get(url)
        if not hop or len(chain) == 10:
            break
        chain.append({"url": url, "status": hop[0], "location": hop[1]})
        url = norm(hop[1])[0]
    return {"url": start, "chain": chain, "final": {"url": url, "status": s["status"]}}


def robots(q):
    u = norm(arg(q, "url"))[1]
    s, url = site(u.hostname), f"{u.scheme}://{u.hostname}/robots.txt"
    if "robots" not in s:
        return {"url": url, "status": 404}
    txt = s["robots"]
    maps = [ln.split(":", 1)[1].strip() for ln in txt.splitlines() if ln.lower().startswith("sitemap:")]
    return {"url": url, "status": 200, "robots": txt, "sitemaps": maps}


def sitemap(q):
    url, u = norm(arg(q, "url"))
    s = site(u.hostname)
    if "sitemap" not in s:
        raise Err(404, "NOT_FOUND", f"no sitemap at {url}")
    return {"url": url, "type": "urlset", "count": len(s["sitemap"]), "urls": s["sitemap"]}


def hsts(q):
    d = arg(q, "domain").lower()
    h = site(d)["headers"].get("strict-transport-security")
    parts = [p.strip().lower() for p in (h or "").split(";")]
    age = next((int(p[8:]) for p in parts if p.startswith("max-age=")), None)
    return {"domain": d, "header": h, "maxAge": age, "includeSubDomains": "includesubdomains" in parts, "preload": "preload" in parts}


def cert_ct(q):
    d = arg(q, "domain").lower()
    certs = D["certs"].get(d, [])
    return {"domain": d, "count": len(certs), "list": certs}


def network(ip):
    try:
        a = ipaddress.ip_address(ip)
    except ValueError:
        raise Err(400, "BAD_REQUEST", f"invalid IP address: {ip}")
    for cidr, n in D["networks"].items():
        if a in ipaddress.ip_network(cidr):
            return ipaddress.ip_network(cidr), n
    raise Err(404, "NOT_FOUND", f"no network holds {ip}")


def vcard(name):
    return ["vcard", [["version", {}, "text", "4.0"], ["fn", {}, "text", name]]]


def rdap(q):
    if q.get("ip"):
        net, n = network(arg(q, "ip"))
        return {"objectClassName": "ip network",
                "startAddress": str(net.network_address), "endAddress": str(net.broadcast_address),
                "ipVersion": f"v{net.version}", "name": n["holder"], "country": n["country"],
                "entities": [{"objectClassName": "entity", "roles": ["registrant"], "vcardArray": vcard(n["org"])}],
                "events": [{"eventAction": "registration", "eventDate": n["registered"]}]}
    d = arg(q, "domain").lower()
    r = D["registrations"].get(d)
    if r is None:
        raise Err(404, "NOT_FOUND", f"no RDAP record for {d}")
    return {"objectClassName": "domain", "ldhName": d, "status": r["status"],
            "events": [{"eventAction": "registration", "eventDate": r["created"]},
                       {"eventAction": "expiration", "eventDate": r["expires"]}],
            "entities": [{"objectClassName": "entity", "roles": ["registrar"], "vcardArray": vcard(r["registrar"])}],
            "nameservers": [{"objectClassName": "nameserver", "ldhName": ns} for ns in (dns(d) or {}).get("NS", [])]}


def bgp(q):
    ip = arg(q, "ip")
    net, n = network(ip)
    return {"ip": ip, "prefix": str(net), "asn": n["asn"], "holder": n["holder"], "country": n["country"]}


def rpki(q):
    ip = arg(q, "ip")
    net, n = network(ip)
    roa = n.get("roa")
    ok = roa and roa["asn"] == n["asn"] and net.prefixlen <= roa["maxLength"]
    return {"ip": ip, "prefix": str(net), "asn": n["asn"], "status": "not-found" if not roa else "valid" if ok else "invalid"}


def ip_quality(q):
    ip = arg(q, "ip")
    n = network(ip)[1]
    p, black = D["places"].get(ip), ip in n.get("blacklist", [])
    return {"ip": ip, "hostname": ptr(ip) or ip, "isp": n["org"], "asn": n["asn"],
            "location": f"{p['city']}, {p['country']}" if p else "-", "type": n["type"],
            "risk": "Tinggi" if black else "Rendah", "isBlacklisted": black}


API = {"/v1/dns-doh": doh, "/v1/email-check": email, "/v1/http-head": http_head, "/v1/http-redirect-map": redirect_map,
       "/v1/robots": robots, "/v1/sitemap": sitemap, "/v1/hsts": hsts, "/v1/cert-ct": cert_ct, "/v1/rdap": rdap,
       "/v1/bgp": bgp, "/v1/rpki": rpki, "/v1/ip-quality": ip_quality}


def ok(data):
    return 200, {"ok": True, "data": data, "error": None}


def measure(body):
    b = json.loads(body or b"{}")
    t = str(b.get("target", "")).lower()
    if b.get("type") != "traceroute" or t not in D["traces"]:
        return 200, {"ok": False, "data": None, "error": {"code": "NO_ROUTE", "message": f"Tidak ada probe yang dapat melacak {t}"}}
    i = uuid.uuid4().hex
    RUNS[i] = t
    return ok({"id": i, "target": t})


def result(q):
    t = RUNS.get(q.get("id"))
    if t is None:
        raise Err(404, "NOT_FOUND", "unknown measurement id")
    tr = D["traces"][t]
    hops = [{"hop": k, "resolvedAddress": h, "resolvedHostname": ptr(h) or h} for k, h in enumerate(tr["hops"], 1)]
    return ok({"id": q["id"], "target": t, "status": "finished", "results": [{"probe": tr["probe"], "result": {"hops": hops}}]})


def place(ip):
    try:
        v = ipaddress.ip_address(ip).version
    except ValueError:
        return {"ip": ip, "success": False, "message": "Invalid IP address"}
    p = D["places"].get(ip)
    if p is None:
        return {"ip": ip, "success": False, "message": "IP address not found"}
    return {"ip": ip, "success": True, "type": f"IPv{v}", "city": p["city"], "country": p["country"], "latitude": p["lat"], "longitude": p["lon"]}


def png(name, n=48):
    # one solid disc, its colour taken from the name
    r, g, b = zlib.crc32(name.encode()).to_bytes(4, "big")[:3]
    px = lambda x, y: bytes((r, g, b, 255)) if (x - n / 2 + .5) ** 2 + (y - n / 2 + .5) ** 2 < (n / 2) ** 2 else bytes(4)
    rows = b"".join(b"\0" + b"".join(px(x, y) for x in range(n)) for y in range(n))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", n, n, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        u = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(u.query).items()}
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            status, out = self.answer(u.path, q, body)
        except Err as e:
            status, out = e.status, {"ok": False, "data": None, "error": {"code": e.code, "message": str(e)}}
        ctype = "image/png" if isinstance(out, bytes) else "application/json; charset=utf-8"
        out = out if isinstance(out, bytes) else json.dumps(out).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    do_POST = do_GET

    def answer(self, path, q, body):
        full = self.headers.get("Host") or ""
        host = full.split(":")[0].lower()
        if host == "netscope-api.example":
            if path == "/v1/trace":
                return ok({"ip": self.client_address[0]})
            if path in API:
                return ok(API[path](q))
        elif host == "worker.example":
            if path == "/v1/measure/quick" and self.command == "POST":
                return measure(body)
            if path == "/v1/measure/result":
                return result(q)
        elif host == "ipwho.is":
            return 200, place(path[1:])
        elif host == "promo-host.example" and "apps" in D:
            apps = D["apps"]["applications"]
            if path == "/0/apps_info.json":
                return 200, {"developer_info": D["apps"]["developer_info"],
                             "applications": [{"name": a["name"], "icon_url": f"https://{full}/icons/{a['icon']}.png",
                                               "tagline": a["tagline"], "store_links": a["store_links"]} for a in apps]}
            if path.startswith("/icons/") and path.endswith(".png") and path[7:-4] in [a["icon"] for a in apps]:
                return 200, png(path[7:-4])
        raise Err(404, "NOT_FOUND", f"no route for {host}{path}")


if __name__ == "__main__":
    ap = argparse.ArgumentParser()
    ap.add_argument("data")
    ap.add_argument("--port", type=int, default=443)
    ap.add_argument("--bind", default="127.0.0.1")
    ap.add_argument("--cert", required=True)
    ap.add_argument("--key", required=True)
    a = ap.parse_args()
    with open(a.data, encoding="utf-8") as f:
        D.update(json.load(f))
    for k in ("dns", "registrations", "certs", "sites", "networks", "places", "traces"):
        D.setdefault(k, {})
    srv = ThreadingHTTPServer((a.bind, a.port), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(a.cert, a.key)
    srv.socket = ctx.wrap_socket(srv.socket, server_side=True, do_handshake_on_connect=False)
    print(f"listening on https://{a.bind}:{srv.server_port} with {a.data}", flush=True)
    srv.serve_forever()
