#!/usr/bin/env python3
"""Works out build/left-out.txt: the files of src/main/java that can't compile yet.

Run from the project's root after `mvn -q generate-sources` (it needs target/aar-classes and the R
classes). It compiles the Java files with javac, leaves out each file that has an error and the files
that name a class of a left-out file, and repeats until the rest compiles. Kotlin files stay out while
--kotlin is not given (the pom compiles them with kotlinc first when they are in).
Usage: build/leftout.py [--keep]   (--keep: start from the current list instead of from nothing)
javac's messages of every round go to target/leftout-errors.txt: grep a file there to see why it is out.
"""
import os, re, subprocess, sys, tempfile

SRC = 'src/main/java'
PIECE = re.compile(r'\.\d+\.java$')

def sh(*a):
    return subprocess.run(a, capture_output=True, text=True)

def classpath():
    out = 'target/main.cp'
    if not os.path.exists(out):
        r = sh('mvn', '-q', 'dependency:build-classpath', '-DincludeScope=compile', '-Dmdep.outputFile=' + out)
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    return open(out).read().strip() + os.pathsep + 'target/aar-classes'

def all_files():
    out = []
    for root, _, names in os.walk(SRC):
        for n in names:
            if n.endswith(('.java', '.kt')):
                out.append(os.path.relpath(os.path.join(root, n), SRC))
    return sorted(out)

def stub_files():
    out = []
    for top in ('stubs/java', 'target/generated-sources/r'):
        for root, _, names in os.walk(top):
            out += [os.path.join(root, n) for n in names if n.endswith('.java')]
    return out

def kotlinc(kt, java, cp, out):
    if not kt:
        return set()
    if not os.path.exists('target/kotlinc.cp'):
        r = sh('mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + os.path.abspath('target/kotlinc.cp'), '-DincludeScope=runtime',
               '-Dmdep.pathSeparator=:', '-f', 'build/kotlinc-pom.xml')
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    with tempfile.TemporaryDirectory() as d:
        src = os.path.join(d, 'src')
        for p in kt + java:
            # Kotlin finds Java classes by their folders: each file goes under its package's path
            top = next(t for t in (SRC, 'stubs/java', 'target/generated-sources/r') if p.startswith(t + '/'))
            dst = os.path.join(src, os.path.relpath(p, top))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(p), dst)
        r = sh('bash', 'build/kotlin.sh', open('target/kotlinc.cp').read().strip(), cp, out, src)
        bad = set()
        for m in re.finditer(r'^(?:e: )?(?:file://)?(.+?\.kt):\d+:\d+:? (?:error:)?', r.stdout + r.stderr, re.M):
            p = os.path.relpath(os.path.realpath(m.group(1)), os.path.realpath(SRC))
            if not p.startswith('..'):
                bad.add(p)
    with open('target/leftout-errors.txt', 'a') as log:
        log.write(r.stdout + r.stderr)
    if r.returncode and not bad:
        sys.exit(r.stdout[-3000:] + r.stderr[-3000:])
    return bad

def javac(files, cp):
    with tempfile.TemporaryDirectory() as d:
        args = os.path.join(d, 'args')
        with open(args, 'w') as f:
            f.write('\n'.join('"%s"' % p for p in files))
        r = sh('javac', '-J-Xmx5g', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-implicit:none', '-Xmaxerrs', '1000000',
               '-XDshould-stop.ifError=FLOW', '-d', os.path.join(d, 'out'), '-cp', cp, '@' + args)
    with open('target/leftout-errors.txt', 'a') as log:
        log.write(r.stdout + r.stderr)
    bad = set()
    for m in re.finditer(r'^(.+?\.java):\d+: error:', r.stdout + r.stderr, re.M):
        bad.add(os.path.normpath(m.group(1)))
    if r.returncode and not bad:
        sys.exit(r.stdout[-3000:] + r.stderr[-3000:])
    return bad

def names_of(rel):
    pkg = os.path.dirname(rel).replace('/', '.')
    return pkg, re.sub(r'(\.\d+)?\.(java|kt)$', '', os.path.basename(rel))

def main():
    cp = classpath()
    files = all_files()
    out = set(f for f in files if PIECE.search(f))
    # a split class A (A.java, A.2.java …) is built once: while pieces stand, A is out too
    for f in list(out):
        if PIECE.search(f):
            out.add(PIECE.sub('.java', f))
    if '--keep' in sys.argv and os.path.exists('build/left-out.txt'):
        out |= set(l.strip() for l in open('build/left-out.txt') if l.strip())
    text = {f: open(os.path.join(SRC, f), encoding='utf-8', errors='replace').read() for f in files}
    imports = {f: set(re.findall(r'^\s*import\s+([\w.]+)', t, re.M)) for f, t in text.items()}
    words = {f: set(re.findall(r'\b[A-Z]\w*', t)) for f, t in text.items()}
    stubs = stub_files()
    open('target/leftout-errors.txt', 'w').close()
    round_ = 0
    while True:
        # names of left-out classes: a file that imports one, or names one of its own package, is out too
        changed = True
        while changed:
            changed = False
            gone = {f2: names_of(f2) for f2 in out}
            gone_fqn = {p + '.' + c for p, c in gone.values()}
            gone_by_pkg = {}
            for p, c in gone.values():
                gone_by_pkg.setdefault(p, set()).add(c)
            for f in files:
                if f in out:
                    continue
                pkg, _ = names_of(f)
                if imports[f] & gone_fqn or words[f] & gone_by_pkg.get(pkg, set()):
                    out.add(f); changed = True
        inside = [os.path.join(SRC, f) for f in files if f not in out and f.endswith('.java')]
        kt = [os.path.join(SRC, f) for f in files if f not in out and f.endswith('.kt')]
        round_ += 1
        ktout = 'target/leftout-kotlin'
        subprocess.run(['rm', '-rf', ktout])
        bad_kt = kotlinc(kt, inside + stubs, cp, ktout)
        if bad_kt:
            print('round %d: %d Kotlin files in, %d with errors' % (round_, len(kt), len(bad_kt)), flush=True)
            out |= bad_kt
            continue
        bad = javac(inside + stubs, cp + os.pathsep + ktout)
        bad_src = {os.path.relpath(b, SRC) for b in bad if b.startswith(SRC + '/')}
        print('round %d: %d in, %d with errors (%d outside src/main/java)' % (round_, len(inside), len(bad_src), len(bad) - len(bad_src)), flush=True)
        if bad - {os.path.join(SRC, b) for b in bad_src}:
            print('errors outside src/main/java:', sorted(bad - {os.path.join(SRC, b) for b in bad_src})[:20])
        if not bad_src:
            break
        out |= bad_src
    with open('build/left-out.txt', 'w') as f:
        f.write(''.join(l + '\n' for l in sorted(out)))
    print('left out: %d of %d files' % (len(out), len(files)))

main()
