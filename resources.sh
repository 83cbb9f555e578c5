#!/usr/bin/env bash
# The resource step that Maven runs before compiling: unpacks the AARs that copy-dependencies put in target/aars,
# links src/main/res with every AAR's res through Debian's aapt into target/discover.ap_, and writes each library's
# R class. The app keeps its given R.java: a public.xml made from it pins the compiled ids to its values.
set -e
cd "$(dirname "$0")"
R=src/main/java/com/eldetia/discover/R.java
T=target
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$GEN" "$T/public"
mkdir -p "$T/aar" "$GEN" "$T/classes" "$T/public/values" "$T/assets"

res=()
pkgs=()
for f in "$T"/aars/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes"
    done
    if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

# Pin each resource that res/ holds to its id in R.java; ids are declared as items.
has() {
    case "$1" in
        id) return 0 ;;
        color|dimen|string|style) grep -qs "name=\"$2\"" src/main/res/values*/*.xml ;;
        *) ls src/main/res/"$1"*/"$2".* >/dev/null 2>&1 ;;
    esac
}
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    awk '/static final class/ {t = $5} /static final int/ {gsub(/;/, ""); print t, $5, $7}' "$R" |
    while read -r t n v; do
        has "$t" "$n" || continue
        [ "$t" = id ] && echo "    <item type=\"id\" name=\"$n\"/>"
        echo "    <public type=\"$t\" name=\"$n\" id=\"$v\"/>"
    done
    echo '</resources>'
} > "$T/public/values/public.xml"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$T/public" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$T/discover.ap_" \
    ${extra:+--extra-packages "$extra"} | grep -v 'nothing matches overlay file' || true
[ -f "$T/discover.ap_" ]
rm -f "$GEN/com/eldetia/discover/R.java"
