#!/usr/bin/env bash
# Starts the program in the Robolectric host (with the server stand-in): the launcher activity,
# then the screen the splash hands off to; prints its texts and writes a PNG.
# usage: build/run-app.sh [png-path]
set -euo pipefail
cd "$(dirname "$0")/.."
args=(-B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false)
if [ -n "${1:-}" ]; then args+=("-Dapp.png=$1"); fi
exec mvn "${args[@]}" < /dev/null
