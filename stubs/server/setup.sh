#!/usr/bin/env bash
# Prepares the server stand-in's folder (target/server): the hosts file that points the app's host
# names at this machine, the TLS key (also the app's trust store) and the seed data.
# Usage: stubs/server/setup.sh DIR
set -e
dir=${1:?usage: setup.sh DIR}
here=$(cd "$(dirname "$0")" && pwd)
domain=member.android.vendor.example
mkdir -p "$dir"
{
  echo "127.0.0.1 localhost"
  echo "127.0.0.1 site.$domain"
  for i in $(seq 0 99); do echo "127.0.0.1 site$i.$domain"; done
  echo "127.0.0.1 image.$domain"
} > "$dir/hosts"
if [ ! -f "$dir/keystore.p12" ]; then
  keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=site.$domain" -ext "SAN=dns:*.$domain,dns:site.$domain" \
    -storetype PKCS12 -keystore "$dir/keystore.p12" -storepass changeit -keypass changeit -noprompt
fi
cp "$here/seed.json" "$dir/seed.json"
