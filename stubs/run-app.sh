#!/usr/bin/env bash
# Starts the server stand-in (Server.java) on this machine, then the app against it as a phone
# logged in as MEMBER (default AG0001), and prints the home screen. Extra arguments go to Maven,
# e.g. -Dapp.click=balanceText to tap views by id.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
java stubs/Server.java "$port" stubs/data.properties &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 100); do
    (echo >"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
    -Dapp.server="http://127.0.0.1:$port/" -Dapp.member="${MEMBER:-AG0001}" "$@"
