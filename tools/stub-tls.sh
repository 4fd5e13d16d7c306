#!/bin/bash
# Run by Maven in generate-test-resources: the key store and trust store for stubs/server (a certificate for every
# host the app names) and the JVM hosts file that sends those hosts to 127.0.0.1 (surefire argLine).
set -euo pipefail
hosts="bike-portal.example cycleroutes.example routing.example services.example services.routeprovider.example
  services.maker.example navigation.example review-service.example maps.tiles.example
  a.tile.openstreetmap.org b.tile.openstreetmap.org c.tile.openstreetmap.org"
mkdir -p target
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > target/stub-hosts
[ -f target/stub.p12 ] && [ -f target/stub-trust.p12 ] && exit 0
san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
rm -f target/stub.p12 target/stub-trust.p12 target/stub.crt
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
  -ext "SAN=${san%,}" -keystore target/stub.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore target/stub.p12 -storepass changeit -file target/stub.crt
keytool -importcert -noprompt -alias stub -file target/stub.crt -keystore target/stub-trust.p12 -storetype PKCS12 \
  -storepass changeit
