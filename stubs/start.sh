#!/usr/bin/env bash
# Starts the app as a phone would, inside Robolectric: the local stand-in for the app's server
# (stubs/server, on the port of the app's host setting) serves the config and the APK, then the
# manifest's launcher activity is launched and what it shows is written to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 -m http.server 8080 --bind localhost --directory stubs/server >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
cat target/start/*.txt
