#!/bin/sh
# The chat server for tests and the start command: Debian's prosody on 127.0.0.1:5222 for the
# domain server.example (XmppChatClient's host), TLS required, with a certificate made here and a
# truststore the JVM is pointed at (see pom.xml and the README), and the chat accounts alice, bob
# and carol (those of the backend stand-in's data), each with the password "password".
# The certificate also names marketplace.example: the backend stand-in serves its HTTPS API with
# it, from target/prosody/backend.p12.
# Usage: stubs/prosody/start.sh [stop | register USER]; register adds the chat account USER with
# that password (the backend stand-in does so for each account it adds). Runtime files go to
# target/prosody/.
set -e
cd "$(dirname "$0")/../.."
DIR="$(pwd)/target/prosody"
CONF="$DIR/prosody.cfg.lua"
PID="$DIR/prosody.pid"

running() { [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null; }

if [ "$1" = "stop" ]; then
    if running; then kill "$(cat "$PID")"; fi
    while running; do sleep 0.2; done
    exit 0
fi
if [ "$1" = "register" ]; then
    exec runuser -u prosody -- prosodyctl --config "$CONF" register "$2" server.example password
fi
if running; then exit 0; fi

mkdir -p "$DIR/data"
if [ ! -f "$DIR/backend.p12" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=server.example" \
        -addext "subjectAltName=DNS:server.example,DNS:marketplace.example" \
        -keyout "$DIR/server.example.key" -out "$DIR/server.example.crt" 2>/dev/null
    openssl pkcs12 -export -inkey "$DIR/server.example.key" -in "$DIR/server.example.crt" \
        -name marketplace.example -passout pass:password -out "$DIR/backend.p12"
    rm -f "$DIR/truststore.jks"
    keytool -importcert -noprompt -alias server.example -file "$DIR/server.example.crt" \
        -keystore "$DIR/truststore.jks" -storetype JKS -storepass password >/dev/null 2>&1
fi
cat > "$CONF" <<CFG
pidfile = "$PID"
data_path = "$DIR/data"
certificates = "$DIR"
log = { info = "$DIR/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "ping"; "offline"; "posix" }
modules_disabled = { "s2s" }
c2s_require_encryption = true
authentication = "internal_plain"
VirtualHost "server.example"
    ssl = { key = "$DIR/server.example.key"; certificate = "$DIR/server.example.crt" }
CFG
chown -R prosody "$DIR"
for user in alice bob carol; do
    runuser -u prosody -- prosodyctl --config "$CONF" register "$user" server.example password >/dev/null 2>&1
done
runuser -u prosody -- prosody --config "$CONF" -D >/dev/null 2>&1
for i in 1 2 3 4 5 6 7 8 9 10; do
    if running; then exit 0; fi
    sleep 1
done
echo "prosody did not start; see $DIR/prosody.log" >&2
exit 1
