#!/usr/bin/env python3
"""The AAR, npm and resource step of the Maven build (called by the pom in generate-sources).

Usage: aapt.py <target dir> <source dir for R.java>

1. Each AAR that maven-dependency-plugin copied to <target>/aars/ has its classes.jar extracted
   into <target>/classes, which both compilers and the tests have on their class paths.
2. `npm ci` installs package.json's packages when node_modules is older than the lock file. Each
   package with an Android library (android/ or, for @capacitor/android, capacitor/) has its
   sources copied to <target>/npm-sources, a source root of the build, and its res/ and assets/
   linked with ours; its R package is the namespace its build.gradle names.
3. The manifest that aapt links and Robolectric reads is ours with, as Android's manifest merger
   adds them, the <uses-permission> entries and <application> children of every AAR's and npm
   library's AndroidManifest.xml: ${applicationId} becomes our package, a relative class name
   (.Foo) the library's, our entries win over a library's of the same android:name, and entries
   that several libraries declare (androidx.startup's provider, Firebase's discovery service)
   merge their children.
4. Debian's aapt links our res/ with every library's res/ against Debian's framework-res.apk
   (API 29), writes R.java for our package and, through --extra-packages, for each library's
   package, and packs the resources, manifest and assets into <target>/resources.ap_.
   A library resource that names a framework attribute API 29 lacks (android:lStar, ...) does not
   link: such attributes are dropped from the copies of the libraries' res/ that aapt reads, and
   their ids (from the AARs' R.txt) are put back into the R.styleable arrays afterwards.
5. Robolectric reads com/android/tools/test_config.properties from the test class path and loads
   resources.ap_ in its default (binary) resource mode.
"""
import glob
import json
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.dorletec.template"
API = 29
ANDROID = "{http://schemas.android.com/apk/res/android}"
ET.register_namespace("android", ANDROID[1:-1])

target, sources = sys.argv[1], sys.argv[2]
project = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
main = os.path.join(project, "src", "main")
classes = os.path.join(target, "classes")
aars = os.path.join(target, "aars")
work = os.path.join(target, "aapt")
npm_sources = os.path.join(target, "npm-sources")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK],
                         capture_output=True, text=True, check=True).stdout
    return set(re.findall(r" android:attr/(\w+):", out))


def copy_res(src, dst, known):
    """Copies a library's res/ into what Debian's aapt (API 29) reads: resources for newer API
    levels and framework attributes it lacks (android:lStar, ...) are left out, android:
    attributes lose the format a library gives them, <id name=".."/> becomes
    <item type="id" name=".."/>, ids referenced as @id/.. are declared, percentage dimens are
    declared as fractions, and macros are expanded."""
    element = re.compile(r'<(item|attr)\b[^>]*?\bname="android:(\w+)"[^>]*?(/>|>.*?</\1>)', re.S)
    attribute = re.compile(r'\s+android:(\w+)="[^"]*"')
    macro = re.compile(r'<macro name="(\w+)">(.*?)</macro>', re.S)
    texts = {}
    for root, _, files in os.walk(src):
        for name in files:
            if name.endswith(".xml"):
                with open(os.path.join(root, name), encoding="utf-8") as f:
                    texts[os.path.join(root, name)] = f.read()
    macros = dict(m for text in texts.values() for m in macro.findall(text))
    ids = set()
    for root, _, files in os.walk(src):
        if re.search(r"-v(\d+)", os.path.basename(root)) and int(re.search(r"-v(\d+)", root).group(1)) > API:
            continue
        out_dir = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out_dir, exist_ok=True)
        for name in files:
            path = os.path.join(root, name)
            if path not in texts:
                shutil.copyfile(path, os.path.join(out_dir, name))
                continue
            text = macro.sub("", texts[path])
            while "@macro/" in text:
                text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
            text = element.sub(lambda m: m.group(0) if m.group(2) in known else "", text)
            text = attribute.sub(lambda m: m.group(0) if m.group(1) in known else "", text)
            text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)
            text = re.sub(r'<id name="', '<item type="id" name="', text)
            text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            ids.update(re.findall(r'"@id/(\w+)"', text))
            with open(os.path.join(out_dir, name), "w", encoding="utf-8") as f:
                f.write(text)
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    with open(os.path.join(dst, "values", "referenced_ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>%s</resources>" % "".join('<item type="id" name="%s"/>' % i for i in sorted(ids)))


def merge_manifests(libraries):
    """Writes our manifest, with what each (manifest, package) in libraries adds, to <work>."""
    def read(path):
        with open(path, encoding="utf-8") as f:
            root = ET.fromstring(f.read().replace("${applicationId}", PACKAGE))
        for e in root.iter():
            e.text, e.tail = (e.text or "").strip() or None, None
            for a in [a for a in e.attrib if a.startswith("{") and not a.startswith(ANDROID)
                      or a.startswith(ANDROID) and a[len(ANDROID):] not in known]:
                del e.attrib[a]
        return root

    def key(e):
        return e.tag, e.get(ANDROID + "name") or ET.tostring(e)

    manifest = read(os.path.join(main, "AndroidManifest.xml"))
    application = manifest.find("application")
    ours = {key(e) for e in manifest.findall("uses-permission") + list(application)}
    merged = {}
    for path, package in libraries:
        library = read(path)
        for e in library.findall("uses-permission"):
            if key(e) not in ours:
                ours.add(key(e))
                manifest.insert(list(manifest).index(application), e)
        for e in library.findall("application/*"):
            if e.get(ANDROID + "name", "").startswith("."):
                e.set(ANDROID + "name", (library.get("package") or package) + e.get(ANDROID + "name"))
            if key(e) in ours:
                continue
            if key(e) in merged:
                children = {key(c) for c in merged[key(e)]}
                merged[key(e)].extend(c for c in e if key(c) not in children)
            else:
                merged[key(e)] = e
                application.append(e)
    ET.indent(manifest)
    path = os.path.join(work, "AndroidManifest.xml")
    ET.ElementTree(manifest).write(path, encoding="utf-8", xml_declaration=True)
    return path


def npm_libraries():
    """Yields (name, library dir, namespace) for each package.json package with an Android library."""
    package_json = os.path.join(project, "package.json")
    if not os.path.isfile(package_json):
        return
    modules = os.path.join(project, "node_modules")
    lock = os.path.join(project, "package-lock.json")
    stamp = os.path.join(modules, ".package-lock.json")
    if not os.path.isfile(stamp) or os.path.getmtime(stamp) < os.path.getmtime(lock):
        subprocess.run(["npm", "ci", "--no-audit", "--no-fund"], cwd=project, check=True)
    with open(package_json, encoding="utf-8") as f:
        names = json.load(f)["dependencies"]
    for name in sorted(names):
        for sub in ("android", "capacitor"):
            gradle = os.path.join(modules, name, sub, "build.gradle")
            if os.path.isfile(gradle):
                with open(gradle, encoding="utf-8") as f:
                    namespace = re.search(r'namespace\s*=?\s*["\']([^"\']+)', f.read()).group(1)
                yield name, os.path.join(modules, name, sub, "src", "main"), namespace


os.makedirs(classes, exist_ok=True)
shutil.rmtree(work, ignore_errors=True)
shutil.rmtree(npm_sources, ignore_errors=True)
os.makedirs(work)

known = framework_attrs()
library_res, asset_dirs, packages, manifests = [], [], [], []


def add_res(name, res):
    if os.path.isdir(res) and any(n != ".gitkeep" for n in os.listdir(res)):
        copy = os.path.join(work, "res", name)
        copy_res(res, copy, known)
        library_res.append(copy)
        return True
    return False


for aar in sorted(n for n in os.listdir(aars) if n.endswith(".aar")) if os.path.isdir(aars) else []:
    base = os.path.join(work, "aars", aar[:-len(".aar")])
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        z.extractall(base)
    manifests.append((os.path.join(base, "AndroidManifest.xml"), None))
    jar = os.path.join(base, "classes.jar")
    if os.path.isfile(jar):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes)
    if add_res(aar[:-len(".aar")], os.path.join(base, "res")):
        with open(os.path.join(base, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

for name, library, namespace in npm_libraries():
    for kind in ("java", "kotlin"):
        if os.path.isdir(os.path.join(library, kind)):
            shutil.copytree(os.path.join(library, kind), os.path.join(npm_sources, name, kind))
    add_res(name.replace("/", "_"), os.path.join(library, "res"))
    packages.append(namespace)
    manifests.append((os.path.join(library, "AndroidManifest.xml"), namespace))
    if os.path.isdir(os.path.join(library, "assets")):
        asset_dirs.append(os.path.join(library, "assets"))

assets = os.path.join(work, "assets")
for directory in asset_dirs + [os.path.join(main, "assets")]:
    if os.path.isdir(directory):
        shutil.copytree(directory, assets, dirs_exist_ok=True)

resource_apk = os.path.join(target, "resources.ap_")
manifest = merge_manifests(manifests)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-I", FRAMEWORK, "-J", sources, "-F", resource_apk]
for res in [os.path.join(main, "res")] + library_res:
    command += ["-S", res]
if os.path.isdir(assets):
    command += ["-A", assets]
if packages:
    command += ["--extra-packages", ":".join(sorted(set(packages)))]
subprocess.run(command, check=True)

# Library code reads the R.styleable fields of the framework attributes dropped above (android:lStar,
# ...): their ids go back into each styleable array of the R.java files, whose fields are renumbered.
newer, name = {}, None
for txt in glob.glob(os.path.join(work, "aars", "*", "R.txt")):
    with open(txt, encoding="utf-8") as f:
        for line in f:
            array = re.match(r"int\[\] styleable (\w+) \{ (.*) \}", line)
            if array:
                name, ids = array.group(1), array.group(2).split(", ")
            field = re.match(r"int styleable (%s_android_(\w+)) (\d+)$" % name, line)
            if field and field.group(2) not in known:
                newer.setdefault(name, {})[field.group(1)] = int(ids[int(field.group(3))], 16)
for root, _, files in os.walk(sources):
    if "R.java" not in files:
        continue
    with open(os.path.join(root, "R.java"), encoding="utf-8") as f:
        chunks = f.read().split("public static final int[] ")
    for i, chunk in enumerate(chunks):
        name = chunk.split(" ", 1)[0]
        if i and name in newer:
            head, rest = chunk.split("};", 1)
            old = [int(v, 16) for v in re.findall(r"0x\w+", head)]
            ids = sorted(set(old) | set(newer[name].values()))
            rest = re.sub(r"(public static final int \w+ = )(\d+);",
                          lambda m: m.group(1) + str(ids.index(old[int(m.group(2))])) + ";", rest)
            chunks[i] = "%s = { %s };%s%s" % (name, ", ".join("0x%08x" % v for v in ids), "".join(
                "\n        public static final int %s = %d;" % (k, ids.index(v)) for k, v in newer[name].items()), rest)
    with open(os.path.join(root, "R.java"), "w", encoding="utf-8") as f:
        f.write("public static final int[] ".join(chunks))

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_resource_apk=%s\n" % resource_apk)
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_merged_assets=%s\n" % (assets if os.path.isdir(assets) else ""))
    f.write("android_custom_package=%s\n" % PACKAGE)
