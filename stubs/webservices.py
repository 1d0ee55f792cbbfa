#!/usr/bin/env python3
"""Stand-in for the app's web services at guide.example, islandtrips.example,
islandguide.example, listings.example and tourguide.example: one small server on
127.0.0.1 port 80 that answers all five hosts alike, computing each answer from the
request and stubs/data.json. stubs/hosts maps the host names to 127.0.0.1."""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
with open(os.path.join(HERE, "placeholder.png"), "rb") as f:
    PLACEHOLDER = f.read()

LISTED = ("id", "name", "description", "image")
# image folder -> the data list whose entries name its files
IMAGE_FOLDERS = {"location_image": "locations", "activity_image": "activities",
                 "spiritual_image": "spirituals", "destination_image": "destinations",
                 "weekly_special_image": "weekly_specials"}
# around.php's type codes: a spa is "SP" there, any place that is not a destination "O"
AROUND_TYPES = {"V": "V", "R": "R", "H": "H", "S": "SP"}
MESSAGES = []


def pick(entry, keys):
    return {k: entry[k] for k in keys}


def of_location(kind, q):
    return [e for e in DATA[kind] if e["location_id"] == q.get("location_id")]


def wrapped(key, entries, keys=LISTED):
    """The lists' shape: {"key": [{"key": {...}}, ...]}."""
    return {key: [{key: pick(e, keys)} for e in entries]}


def details(kind, entry_id):
    """Details' shape: {"all": [[{"kind": {"static_url": ..., "name": ...}}]]}."""
    found = [e for e in DATA[kind] if e["id"] == entry_id]
    return {"all": [[{kind: pick(e, ("static_url", "name"))} for e in found]]}


def around(q):
    places = [dict(e, type=AROUND_TYPES[e["type"]]) for e in of_location("destinations", q)]
    places += [dict(e, type="O") for e in of_location("others", q)]
    keys = ("type", "location_id", "name", "latitude", "longitude")
    return {"destinations": [pick(p, keys) for p in places]}


def destinations(q):
    found = [e for e in of_location("destinations", q) if e["type"] == q.get("type")]
    return wrapped("destinations", found, LISTED + ("option_id", "static_url"))["destinations"]


def contact(q):
    MESSAGES.append(pick(q, ("name", "email", "query")))
    return {"reply": "Thank you %s, we will answer you at %s." % (q["name"], q["email"])}


def advice(q):
    found = [e for e in DATA["locations"] if e["id"] == q.get("location_id")]
    body = "".join("<h1>%s</h1><p>%s</p>" % (e["name"], e["advice"]) for e in found)
    return "<html><body>%s</body></html>" % body


SERVICES = {
    "locations.php": lambda q: wrapped("locations", DATA["locations"]),
    "activities.php": lambda q: wrapped("activities", of_location("activities", q)),
    "spirituals.php": lambda q: wrapped("spirituals", of_location("spirituals", q)),
    "destinations.php": lambda q: {"destination": destinations(q)},
    "weekly_specials.php": lambda q: wrapped("weekly_specials", DATA["weekly_specials"]),
    "around.php": around,
    "activities_details.php": lambda q: details("activities", q.get("activity_id")),
    "spiritual_details.php": lambda q: details("spirituals", q.get("spiritual_id")),
    "bali_contact_us.php": contact,
    "advice.php": advice,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = url.path.strip("/").split("/")
        if parts[0] == "webservices" and len(parts) == 2 and parts[1] in SERVICES:
            answer = SERVICES[parts[1]](q)
            if isinstance(answer, str):
                return self.send(200, "text/html; charset=utf-8", answer.encode("utf-8"))
            return self.send(200, "application/json", json.dumps(answer).encode("utf-8"))
        if parts[0] in IMAGE_FOLDERS and parts[1:-1] in ([], ["thumb"]):
            if any(e["image"] == parts[-1] for e in DATA[IMAGE_FOLDERS[parts[0]]]):
                return self.send(200, "image/png", PLACEHOLDER)
        self.send(404, "text/plain", b"not found")

    def send(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", 80), Handler).serve_forever()
