# Run by exec-maven-plugin in generate-sources: unpacks the AARs, links the app's and their resources
# with Debian's aapt into target/app.ap_ and writes the R classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x $T/res-gen $T/generated-sources/r
mkdir -p $T/aar-x $T/res-gen/values $T/generated-sources/r $T/classes $T/test-classes
S=() P=()
for a in $T/aar/*/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  out=$T/classes; [[ $a == $T/aar/test/* ]] && out=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out
  done
  [[ $out == $T/classes ]] || continue          # test-only AARs (androidx.test:monitor...): classes only
  if [ -d "$d/res" ]; then
    # aapt v1 predates the <id name="x"/> shorthand used by lifecycle/savedstate
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
  fi
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
# res/<type>[-qualifiers]/<name>_7fTTEEEE.<ext> gets the fixed id 0x7fTTEEEE
{ echo '<resources>'
  for f in src/main/res/*/*_7f[0-9a-f][0-9a-f][0-9a-f][0-9a-f][0-9a-f][0-9a-f].*; do
    [ -e "$f" ] || continue
    t=${f%/*}; t=${t##*/}; t=${t%%-*}; n=${f##*/}; n=${n%%.*}
    echo "  <public type=\"$t\" name=\"$n\" id=\"0x${n##*_}\"/>"
  done | sort -u
  echo '</resources>'; } > $T/res-gen/values/public.xml
# first -S wins: app res, then the generated public.xml, then the libraries
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $T/res-gen "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)" -F $T/app.ap_
