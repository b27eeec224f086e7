#!/usr/bin/env bash
# standin-cert.sh <out dir> <password> <host>... -> server.p12 (key+cert, SAN=hosts), trust.p12 (cert)
# The certificate of the stand-in servers (stubs/server) for the HTTPS hosts the app calls.
set -euo pipefail
out=$1 pass=$2; shift 2
keytool=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
san=$(printf 'dns:%s,' "$@"); san=${san%,}
stamp="$out/.hosts"
if [ -f "$out/server.p12" ] && [ -f "$out/trust.p12" ] && [ "$(cat "$stamp" 2>/dev/null)" = "$san" ]; then
  echo "standin cert: up to date"; exit 0
fi
rm -rf "$out"; mkdir -p "$out"
"$keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=$1, O=test stand-in" -ext "SAN=$san" \
  -keystore "$out/server.p12" -storetype PKCS12 -storepass "$pass" -keypass "$pass" 2>&1
"$keytool" -exportcert -rfc -alias standin -keystore "$out/server.p12" -storepass "$pass" -file "$out/server.pem" 2>&1
"$keytool" -importcert -noprompt -alias standin -file "$out/server.pem" \
  -keystore "$out/trust.p12" -storetype PKCS12 -storepass "$pass" 2>&1
echo "$san" > "$stamp"
