#!/usr/bin/env bash
# Packs src/main/res into target/resources.ap_ with aapt. Every resource that R.java names keeps
# R.java's number: the ids and a public.xml are generated into a copy of res/ before packing.
set -euo pipefail
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
R=src/main/java/com/melritix/bawangfen/R.java
out=target/res
rm -rf "$out" && mkdir -p "$out" && cp -r src/main/res/. "$out/"

# "type name" of every resource that res/ defines
present=$(for f in src/main/res/*/*; do
  d=${f%/*}; d=${d##*/}; t=${d%%-*}; n=${f##*/}
  if [ "$t" = values ]; then
    grep -oE '<(string|color|dimen|style|drawable|string-array|integer|bool) name="[^"]+"' "$f" \
      | sed -E 's/^<string-array/<array/; s/^<([a-z]+) name="([^"]+)"/\1 \2/' | tr . _
  else echo "$t ${n%%.*}"; fi
done | sort -u)

# "type name id" of every entry in R.java
entries=$(sed -nE 's/.*static final class ([a-z]+) .*/C \1/p; s/.*static final int ([A-Za-z0-9_]+)=(0x[0-9a-f]+);.*/\1 \2/p' "$R" \
  | awk '$1 == "C" { t = $2; next } { print t, $1, $2 }')

{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  echo "$entries" | awk '$1 == "id" { printf "  <item type=\"id\" name=\"%s\"/>\n", $2 }'
  echo '</resources>'; } > "$out/values/generated_ids.xml"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  echo "$entries" | while read -r t n id; do
    if [ "$t" = id ] || grep -qx "$t $n" <<< "$present"; then
      echo "  <public type=\"$t\" name=\"$n\" id=\"$id\"/>"
    fi
  done
  echo '</resources>'; } > "$out/values/public.xml"

aapt package -f -M src/main/AndroidManifest.xml -S "$out" -I "$fw" -F target/resources.ap_
