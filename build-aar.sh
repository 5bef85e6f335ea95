#!/usr/bin/env bash
# generate-sources step: unpack AARs copied by dependency:copy-dependencies (target/aar/{main,test}) onto the
# class path, aapt v1 -> R.java for app + every library package, target/app.ap_ + test_config for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-$PWD/target} FW=/usr/share/android-framework-res/framework-res.apk
JETIFY="@(io.nlopez.smartadapters*|com.yanzhenjie.recyclerview-swipe*)"   # AARs still on com.android.support: class refs rewritten to androidx
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.brirolin.pi
P
STAMP=$T/classes/.aar-done   # skip the rest while nothing it reads changed
[ -f $STAMP ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml "$0" -newer $STAMP 2>/dev/null)" ] && exit 0
command -v aapt >/dev/null && [ -f $FW ] || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $T/aar/x $T/aar/assets $T/generated-sources/r; mkdir -p $T/aar/x $T/aar/assets $T/classes $T/generated-sources/r
fixres() { # aapt v1 rejects what aapt2 accepts: <id name=..>, an attr twice in one declare-styleable,
  # a format on an android: attr, "@id/x" used before "@+id/x" in a layout
  find "$1" -path '*/values*/*.xml' -exec perl -0pi -e 's{<id name=}{<item type="id" name=}g;
    s{<attr\b[^>]*name="android:[^"]*"[^>]*>}{(my $t=$&)=~s/\s+format="[^"]*"//; $t}ge;
    s{(<declare-styleable\b.*?</declare-styleable>)}{my $b=$1; my %s; $b=~s{<attr\b[^>]*?name="([^"]+)"[^>]*/>}{$s{$1}++ ? "" : $&}ge; $b}gse' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
}
jetify() { # rewrite support-library names in the constant pool of every .class under $1
  find "$1" -name '*.class' -exec perl -e '
    my @m=(["android/support/v7/widget/helper/","androidx/recyclerview/widget/"],
           (map { ["android/support/v7/widget/$_","androidx/recyclerview/widget/$_"] } qw(RecyclerView GridLayoutManager LinearLayoutManager StaggeredGridLayoutManager)),
           ["android/support/v4/util/ArrayMap","androidx/collection/ArrayMap"],["android/support/v4/util/SparseArrayCompat","androidx/collection/SparseArrayCompat"],
           ["android/support/v4/content/ContextCompat","androidx/core/content/ContextCompat"],["android/support/v4/view/ViewCompat","androidx/core/view/ViewCompat"],
           ["android/support/v4/widget/NestedScrollView","androidx/core/widget/NestedScrollView"],["android/support/v4/widget/TextViewCompat","androidx/core/widget/TextViewCompat"],
           ["android/support/annotation/","androidx/annotation/"]);
    my %w=(3,4,4,4,5,8,6,8,7,2,8,2,9,4,10,4,11,4,12,4,15,3,16,2,17,4,18,4,19,2,20,2);
    for my $fn (@ARGV) { open my $f,"<:raw",$fn or die; local $/; my $b=<$f>; close $f;
      my ($n,$p,$o)=(unpack("n",substr($b,8,2)),10,substr($b,0,10));
      for (my $i=1;$i<$n;$i++) { my $t=ord(substr($b,$p,1));
        if ($t==1) { my $l=unpack("n",substr($b,$p+1,2)); my $s=substr($b,$p+3,$l);
          for (@m) { my ($a,$z)=@$_; $s=~s/\Q$a\E/$z/g; $a=~tr{/}{.}; $z=~tr{/}{.}; $s=~s/\Q$a\E/$z/g }
          $o.="\x01".pack("n",length $s).$s; $p+=3+$l }
        else { my $w=$w{$t} // die "$fn: cp tag $t"; $o.=substr($b,$p,1+$w); $p+=1+$w; $i++ if $t==5||$t==6 } }
      open $f,">:raw",$fn or die; print $f $o.substr($b,$p); close $f }' {} +
}
RES=() PKGS=()
unpack() { # $1=aar, $2=class output dir
  local d=$T/aar/x/$(basename "$1" .aar) j out=$2
  unzip -q -o "$1" -d "$d"
  [[ $(basename "$d") == $JETIFY ]] && out=$d/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 2>/dev/null; done
  [ "$out" = "$2" ] || { jetify "$out"; [ -d "$out/android/support/v7/widget/helper" ] && mkdir -p "$out/androidx/recyclerview/widget" &&
    mv "$out"/android/support/v7/widget/helper/*.class "$out/androidx/recyclerview/widget/" && rm -r "$out/android"; cp -a "$out/." "$2/"; }
  [ -d "$d/assets" ] && cp -a "$d/assets/." $T/aar/assets/
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res") && fixres "$d/res"
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  return 0
}
for a in $T/aar/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar/test/*.aar; do [ -f "$T/aar/main/$(basename "$a")" ] || unpack "$a" $T/test-classes; done
[ -d src/main/assets ] && cp -a src/main/assets/. $T/aar/assets/
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A $T/aar/assets -I $FW --extra-packages "$(IFS=:; echo "${PKGS[*]}"):com.brirolin.pi.common:com.quaronix.pzst.base" -J $T/generated-sources/r -F $T/app.ap_
touch $STAMP
