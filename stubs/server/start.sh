#!/bin/sh
# Stand-in server for the app's web API, worker, place lookup and apps file: makes its certificate, trust store and hosts file once, then starts it.
# Usage: start.sh [DATA_FILE] [PORT], or start.sh --prepare (certificate, trust store and hosts file only)   env: NETSCOPE_SERVER_DIR (default /tmp/netscope-server), NETSCOPE_SERVER_PORT (default 443)
set -e
here=$(cd "$(dirname "$0")" && pwd)
dir=${NETSCOPE_SERVER_DIR:-/tmp/netscope-server}
data=${1:-$here/data.json}
port=${2:-${NETSCOPE_SERVER_PORT:-443}}
mkdir -p "$dir"
if [ ! -f "$dir/truststore.p12" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -keyout "$dir/key.pem" -out "$dir/cert.pem" \
    -subj /CN=netscope-api.example \
    -addext "subjectAltName=DNS:netscope-api.example,DNS:worker.example,DNS:ipwho.is,DNS:promo-host.example,DNS:localhost,IP:127.0.0.1" 2>/dev/null
  keytool -importcert -noprompt -alias netscope-server -file "$dir/cert.pem" \
    -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
echo "127.0.0.1 localhost netscope-api.example worker.example ipwho.is promo-host.example" > "$dir/hosts"
echo "trust store: $dir/truststore.p12 (PKCS12, password changeit)"
echo "hosts file:  $dir/hosts"
echo "JVM: -Djdk.net.hosts.file=$dir/hosts -Djavax.net.ssl.trustStore=$dir/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit"
[ "$1" = --prepare ] && exit 0
exec python3 "$here/server.py" "$data" --port "$port" --cert "$dir/cert.pem" --key "$dir/key.pem"
