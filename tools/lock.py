#!/usr/bin/env python3
"""Flatten the dependency graph of lock/roots.xml into lock/pom.xml, the parent POM
that gives ../pom.xml all its dependencies.

Maven cannot resolve most AndroidX graphs by itself: their POMs name AAR-only
artifacts without <type>aar</type>, so Maven asks for a .jar that does not exist,
and equal-version ranges ([2.8.3] vs [2.8.7]) clash. Gradle picks the highest
version of each group:artifact; this script does the same once, offline from the
build, and writes every node as a direct dependency with its real packaging and
all transitive dependencies excluded (a lock file). Re-run after editing
lock/roots.xml:  python3 tools/lock.py
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser("~/.m2/repository")


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:  # qualifiers sort below releases: alpha < beta < rc < (release)
            rank = {"alpha": 0, "beta": 1, "rc": 2}.get(re.sub(r"\d+", "", p.lower()), 1)
            out.append((1, rank, p))
    return out + [(1.5, 0, "")]


def packaging(g, a, v):
    pom = os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")
    if not os.path.exists(pom):
        subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom",
                        "-Dtransitive=false"], check=True, cwd=ROOT)
    m = re.search(r"<packaging>([^<]+)</packaging>", open(pom, encoding="utf-8").read())
    return "aar" if m and m.group(1).strip() == "aar" else "jar"


def hard_pins():
    """Versions that lock/roots.xml itself writes in <dependencyManagement>: these win."""
    pom = open(os.path.join(ROOT, "lock", "roots.xml"), encoding="utf-8").read()
    props = dict(re.findall(r"<([\w.-]+)>([^<]+)</\1>", pom[pom.index("<properties>"):pom.index("</properties>")]))
    dm = pom[pom.index("<dependencyManagement>"):pom.index("</dependencyManagement>")]
    pins = {}
    for g, a, v in re.findall(r"<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*<version>([^<]+)</version>", dm):
        if "bom" not in a:
            pins[(g, a)] = re.sub(r"\$\{([^}]+)\}", lambda m: props[m.group(1)], v)
    return pins, props


PINS, PROPS = hard_pins()


def tree(managed):
    """Dependency tree of lock/roots.xml (collected only, nothing downloaded but POMs),
    with every group:artifact in `managed` pinned, as jar and as aar."""
    pom = open(os.path.join(ROOT, "lock", "roots.xml"), encoding="utf-8").read()
    pins = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}</dependency>\n"
        for (g, a), (v, _) in sorted(managed.items()) for t in ("", "<type>aar</type>"))
    pom = pom.replace("<dependencyManagement>\n    <dependencies>\n",
                      "<dependencyManagement>\n    <dependencies>\n" + pins, 1)
    tmp_pom = os.path.join(ROOT, "lock", ".resolve-pom.xml")
    out = tempfile.mktemp(suffix=".txt")
    open(tmp_pom, "w", encoding="utf-8").write(pom)
    try:
        subprocess.run(["mvn", "-B", "-q", "-f", tmp_pom,
                        "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
                        "-Dverbose", f"-DoutputFile={out}"], check=True, cwd=ROOT)
    finally:
        os.remove(tmp_pom)
    best = {}  # (g, a) -> [highest version, only reached in test scope]
    text = open(out).read()
    os.remove(out)
    for line in text.splitlines()[1:]:
        m = re.match(r"^[|+\\\- ]*\(?([^ )]+)(.*)$", line)
        f = m.group(1).split(":")
        g, a, v, scope = f[0], f[1], f[-2], f[-1]
        wanted = [v]  # what was asked for before our pins, e.g. "version managed from [1.7.6]"
        r = re.search(r"version managed from \[?([^\];,) ]+)\]?[;)]", m.group(2))
        if r:
            wanted.append(r.group(1))
        cur = best.setdefault((g, a), [v, True])
        for w in wanted:
            if vkey(w) > vkey(cur[0]):
                cur[0] = w
        cur[1] = cur[1] and scope == "test"
    for k, v in PINS.items():
        if k in best:
            best[k][0] = v
    return best


def main():
    # Gradle-like: the highest version of each group:artifact wins. Pin the winners
    # and collect again (a winner's own dependencies show only once it is pinned),
    # until nothing changes.
    best = {}
    for _ in range(10):
        new = tree(best)
        for k, (v, test_only) in best.items():  # never go down
            if k in new and vkey(v) > vkey(new[k][0]):
                new[k][0] = v
        if new == best:
            break
        best = new
    else:
        sys.exit("versions did not settle")
    lines = []
    for (g, a), (v, test_only) in sorted(best.items()):
        if (g, a) == ("org.jetbrains.kotlin", "kotlin-stdlib-common"):
            continue  # metadata only; its 2.x versions publish no jar
        t = packaging(g, a, v)
        if g == "org.jetbrains.kotlin" and a.startswith("kotlin-stdlib"):
            v = PROPS["kotlin.version"]  # one Kotlin for compiler and runtime
        lines.append("    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s"
                     "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                     % (g, a, v, "<type>aar</type>" if t == "aar" else "",
                        "<scope>test</scope>" if test_only else ""))
    with open(os.path.join(ROOT, "lock", "pom.xml"), "w", encoding="utf-8") as f:
        f.write(f"""<?xml version="1.0" encoding="UTF-8"?>
<!-- GENERATED by tools/lock.py from lock/roots.xml: do not edit. Parent of ../pom.xml.
     Every artifact of the graph at its highest version, with its real packaging (aar or jar)
     and no transitive dependencies of its own. -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>id.web.idm.code</groupId>
  <artifactId>netscope-deps</artifactId>
  <version>0.1</version>
  <packaging>pom</packaging>
  <properties>
    <kotlin.version>{PROPS["kotlin.version"]}</kotlin.version>
  </properties>
  <dependencies>
""" + "\n".join(lines) + """
  </dependencies>
</project>
""")
    print(f"locked {len(lines)} artifacts "
          f"({sum('<type>aar' in l for l in lines)} AARs) into lock/pom.xml")


if __name__ == "__main__":
    sys.exit(main())
