#!/bin/bash
# Starts the stub web services (webservices.py, a stand-in for the app's real ones) on
# 127.0.0.1:80, runs the command it is given, and stops them after.
cd "$(dirname "$0")/.." || exit 1
python3 stubs/webservices.py &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
  (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break
  sleep 0.1
done
"$@"
