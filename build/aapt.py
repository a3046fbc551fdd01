#!/usr/bin/env python3
"""The AAR and resource step of the Maven build (called by the pom in generate-sources).

Usage: aapt.py <target dir> <source dir for R.java>

1. Each AAR that maven-dependency-plugin copied to <target>/aars/ has its classes.jar extracted
   into <target>/classes, which both compilers and the tests have on their class paths.
2. Debian's aapt links our res/ with every AAR's res/ against Debian's framework-res.apk (API 29),
   writes R.java for our package and, through --extra-packages, for each AAR's package, and
   packs the resources, manifest and assets into <target>/resources.ap_.
   A library resource that names a framework attribute API 29 lacks (android:lStar, ...) does not
   link: such attributes are dropped from the copies of the AARs' res/ that aapt reads.
3. Robolectric reads com/android/tools/test_config.properties from the test class path and loads
   resources.ap_ in its default (binary) resource mode.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.dorletec.template"

target, sources = sys.argv[1], sys.argv[2]
project = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
main = os.path.join(project, "src", "main")
classes = os.path.join(target, "classes")
aars = os.path.join(target, "aars")
work = os.path.join(target, "aapt")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK],
                         capture_output=True, text=True, check=True).stdout
    return set(re.findall(r" android:attr/(\w+):", out))


def copy_res(src, dst, known):
    """Copies an AAR's res/, leaving out what names an unknown framework attribute."""
    def unknown(match):
        return match.group(1) not in known

    element = re.compile(r'<(item|attr) name="android:(\w+)"[^>]*?(/>|>.*?</\1>)', re.S)
    attribute = re.compile(r'\s+android:(\w+)="[^"]*"')
    for root, _, files in os.walk(src):
        out_dir = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out_dir, exist_ok=True)
        for name in files:
            path = os.path.join(root, name)
            if not name.endswith(".xml"):
                shutil.copyfile(path, os.path.join(out_dir, name))
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            text = element.sub(lambda m: m.group(0) if m.group(2) in known else "", text)
            text = attribute.sub(lambda m: "" if unknown(m) else m.group(0), text)
            with open(os.path.join(out_dir, name), "w", encoding="utf-8") as f:
                f.write(text)


os.makedirs(classes, exist_ok=True)
shutil.rmtree(work, ignore_errors=True)
os.makedirs(work)

library_res, packages = [], []
known = None
for aar in sorted(n for n in os.listdir(aars) if n.endswith(".aar")) if os.path.isdir(aars) else []:
    base = os.path.join(work, "aars", aar[:-len(".aar")])
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        z.extractall(base)
    jar = os.path.join(base, "classes.jar")
    if os.path.isfile(jar):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes)
    res = os.path.join(base, "res")
    if os.path.isdir(res) and any(os.scandir(res)):
        with open(os.path.join(base, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        known = known if known is not None else framework_attrs()
        copy = os.path.join(work, "res", aar[:-len(".aar")])
        copy_res(res, copy, known)
        library_res.append(copy)

resource_apk = os.path.join(target, "resources.ap_")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(main, "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", sources, "-F", resource_apk]
for res in [os.path.join(main, "res")] + library_res:
    command += ["-S", res]
assets = os.path.join(main, "assets")
if os.path.isdir(assets):
    command += ["-A", assets]
if packages:
    command += ["--extra-packages", ":".join(sorted(set(packages)))]
subprocess.run(command, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_resource_apk=%s\n" % resource_apk)
    f.write("android_merged_manifest=%s\n" % os.path.join(main, "AndroidManifest.xml"))
    f.write("android_merged_assets=%s\n" % (assets if os.path.isdir(assets) else ""))
    f.write("android_custom_package=%s\n" % PACKAGE)
