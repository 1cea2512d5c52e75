/*
 * Stand-in for the native libraries tgsutil, tgslutil and tgstutil (outside C++ code that cannot be had).
 *
 * One small JNI library, built by `mvn` into target/native/libtgsutil.so, with the symlinks
 * libtgslutil.so and libtgstutil.so, so that every System.loadLibrary of the Java code finds it.
 * It implements the natives that the Java code calls, and only those:
 *  - environment and OS (UNative, Util): getenv/setenv, cwd, hash64, JDK lookup, option flags (all off but metrics);
 *  - u_ObjectInput/u_ObjectOutput: primitive streams over files and sockets, big-endian fixed widths
 *    (pointer/int 4, long 8, float 4, byte 1, bool 1), strings as int32 length (-1 = null) + modified UTF-8;
 *  - Connection: sockets on this machine (127.0.0.1);
 *  - JB: install root, per-user folder $HOME/.jtest, results paths <folder>/<Class>.rst/..., stc identifiers;
 *  - JBC: settings and suppressions table, persisted to $HOME/.jtest/persist/jbc.cfg;
 *  - JTP: parameters files (.ctp/.ptp/.gtp) in two parts: "JTP\0", int32 length n, the n bytes of the
 *    parameters (getSrt0/updateSrt0), then the class's reference test cases as a u_ObjectOutput stream to the
 *    end of the file (a u_ObjectOutput with append replaces them, a u_ObjectInput reads them, deleteJBTestCases
 *    cuts them off; appended to a new file, they follow an empty parameters part); a file without that
 *    header is parameters only;
 *  - licence: this stand-in ALWAYS REFUSES (no licence is OK, every feature off, demo off).
 * Handles given to Java are ints: indexes (+1) into a table of native objects.
 */
#define _GNU_SOURCE
#include <jni.h>
#if __has_include("COM_ellelia_util_UNative.h")
#include "COM_ellelia_util_UNative.h"
#endif
#if __has_include("COM_ellelia_util_UNativeLoad.h")
#include "COM_ellelia_util_UNativeLoad.h"
#endif
#if __has_include("COM_ellelia_util_UNativeSocket.h")
#include "COM_ellelia_util_UNativeSocket.h"
#endif
#if __has_include("COM_ellelia_util_Util.h")
#include "COM_ellelia_util_Util.h"
#endif
#if __has_include("COM_ellelia_util_Connection.h")
#include "COM_ellelia_util_Connection.h"
#endif
#if __has_include("COM_ellelia_util_cobj_u_ObjectInput.h")
#include "COM_ellelia_util_cobj_u_ObjectInput.h"
#endif
#if __has_include("COM_ellelia_util_cobj_u_ObjectOutput.h")
#include "COM_ellelia_util_cobj_u_ObjectOutput.h"
#endif
#if __has_include("COM_ellelia_util_JB.h")
#include "COM_ellelia_util_JB.h"
#endif
#if __has_include("COM_ellelia_util_JBC.h")
#include "COM_ellelia_util_JBC.h"
#endif
#if __has_include("COM_ellelia_util_JBCSuppression.h")
#include "COM_ellelia_util_JBCSuppression.h"
#endif
#if __has_include("COM_ellelia_util_JTP.h")
#include "COM_ellelia_util_JTP.h"
#endif
#if __has_include("COM_ellelia_util_License.h")
#include "COM_ellelia_util_License.h"
#endif
#if __has_include("COM_ellelia_util_JtestLicense.h")
#include "COM_ellelia_util_JtestLicense.h"
#endif
#if __has_include("COM_ellelia_util_LicenseLicServ.h")
#include "COM_ellelia_util_LicenseLicServ.h"
#endif
#if __has_include("COM_ellelia_util_LicensePasswd.h")
#include "COM_ellelia_util_LicensePasswd.h"
#endif

#include <errno.h>
#include <fcntl.h>
#include <ifaddrs.h>
#include <limits.h>
#include <net/if.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <netpacket/packet.h>
#include <pthread.h>
#include <pwd.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <dirent.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/wait.h>
#include <unistd.h>

#define F(cls, name) JNICALL Java_COM_ellelia_util_##cls##_##name

/* ------------------------------------------------------------------ helpers */

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static char *fmt(const char *f, ...)
{
  va_list ap;
  char *s;
  va_start(ap, f);
  if (vasprintf(&s, f, ap) < 0) s = NULL;
  va_end(ap);
  return s;
}

static jstring jstr(JNIEnv *env, const char *s) { return s ? (*env)->NewStringUTF(env, s) : NULL; }

/* jstring -> malloc'd modified UTF-8, NULL for null */
static char *cstr(JNIEnv *env, jstring js)
{
  const char *u;
  char *s;
  if (!js) return NULL;
  u = (*env)->GetStringUTFChars(env, js, NULL);
  s = strdup(u);
  (*env)->ReleaseStringUTFChars(env, js, u);
  return s;
}

/* return s as a Java string and free it */
static jstring jstr_free(JNIEnv *env, char *s)
{
  jstring r = jstr(env, s);
  free(s);
  return r;
}

static const char *user_dir(void);

static void throw_nce(JNIEnv *env, const char *msg)
{
  char *log = fmt("%s/diagnostics.log", user_dir());
  FILE *f = log ? fopen(log, "a") : NULL;
  if (f) { fprintf(f, "%s\n", msg); fclose(f); }
  free(log);
  (*env)->ThrowNew(env, (*env)->FindClass(env, "COM/ellelia/util/NativeCodeException"), msg);
}

static void mkdirs(const char *path)
{
  char *p = strdup(path), *s;
  for (s = p + 1; *s; s++)
    if (*s == '/') { *s = 0; mkdir(p, 0777); *s = '/'; }
  mkdir(p, 0777);
  free(p);
}

static void mkparent(const char *path)
{
  char *p = strdup(path), *s = strrchr(p, '/');
  if (s && s != p) { *s = 0; mkdirs(p); }
  free(p);
}

/* whole file, malloc'd; NULL with errno set on failure */
static char *read_file(const char *path, long *len)
{
  FILE *f = fopen(path, "rb");
  char *buf = NULL;
  long n = 0, cap = 0;
  size_t r;
  if (!f) return NULL;
  do {
    if (n == cap) buf = realloc(buf, (cap = cap ? 2 * cap : 65536) + 1);
    r = fread(buf + n, 1, cap - n, f);
    n += r;
  } while (r > 0);
  if (ferror(f)) { free(buf); buf = NULL; errno = EIO; }
  else buf[n] = 0;
  fclose(f);
  if (len) *len = n;
  return buf;
}

/* ------------------------------------------------------------------ handle table */

enum { K_IN = 1, K_OUT, K_CONN };

typedef struct obj {
  int kind;
  int fd;                 /* -1 when closed or never opened */
  int sock, eof;
  int lfd, port;          /* K_CONN: listening socket, port */
  char *path;
  char err[512];          /* last error; for an output that did not open, the reason */
  int pos, len;
  unsigned char buf[8192];
} obj;

static obj **table;
static int table_n, n_malloc, n_free, debug_mem;

static jint put(obj *o)
{
  int i;
  pthread_mutex_lock(&lock);
  for (i = 0; i < table_n && table[i]; i++) ;
  if (i == table_n) {
    table = realloc(table, (table_n = table_n ? 2 * table_n : 64) * sizeof *table);
    memset(table + i, 0, (table_n - i) * sizeof *table);
  }
  table[i] = o;
  n_malloc++;
  pthread_mutex_unlock(&lock);
  if (debug_mem) fprintf(stderr, "tgsutil: new %d %s\n", i + 1, o->path ? o->path : "");
  return i + 1;
}

static obj *get(JNIEnv *env, jint h, int kind)
{
  obj *o = NULL;
  pthread_mutex_lock(&lock);
  if (h > 0 && h <= table_n) o = table[h - 1];
  pthread_mutex_unlock(&lock);
  if (!o || (kind && o->kind != kind)) {
    char m[64];
    snprintf(m, sizeof m, "bad native handle %d", (int)h);
    throw_nce(env, m);
    return NULL;
  }
  return o;
}

static obj *new_obj(int kind, int fd, const char *path)
{
  obj *o = calloc(1, sizeof *o);
  o->kind = kind;
  o->fd = fd;
  o->lfd = -1;
  o->path = strdup(path ? path : "");
  return o;
}

/* ------------------------------------------------------------------ streams */

static int fail(JNIEnv *env, obj *o, const char *what)
{
  snprintf(o->err, sizeof o->err, "%s: %s: %s", o->path, what, errno ? strerror(errno) : "unexpected end of file");
  throw_nce(env, o->err);
  return -1;
}

/* 1 = read n bytes, 0 = end of file before the first byte (only where eof_ok), -1 = exception thrown */
static int rd_eof(JNIEnv *env, jint h, void *dst, int n, int eof_ok)
{
  obj *o = get(env, h, K_IN);
  int got = 0;
  if (!o) return -1;
  if (o->fd < 0) {
    if (o->err[0]) { throw_nce(env, o->err); return -1; }
    errno = EBADF;
    return fail(env, o, "read");
  }
  while (got < n) {
    int c;
    if (o->pos == o->len) {
      ssize_t r;
      do r = read(o->fd, o->buf, sizeof o->buf); while (r < 0 && errno == EINTR);
      if (r < 0) return fail(env, o, "read");
      if (r == 0) {
        o->eof = 1;
        if (got == 0 && eof_ok) { memset(dst, 0, n); return 0; }
        errno = 0;
        return fail(env, o, "read");
      }
      o->pos = 0;
      o->len = (int)r;
    }
    c = o->len - o->pos < n - got ? o->len - o->pos : n - got;
    memcpy((char *)dst + got, o->buf + o->pos, c);
    o->pos += c;
    got += c;
  }
  return 1;
}

/* only the pointer that begins an object may meet the end of the input: elsewhere it is cut short */
static int rd(JNIEnv *env, jint h, void *dst, int n) { return rd_eof(env, h, dst, n, 0); }

static int flush(JNIEnv *env, obj *o)
{
  int done = 0;
  while (done < o->len) {
    ssize_t w = o->sock ? send(o->fd, o->buf + done, o->len - done, MSG_NOSIGNAL)
                        : write(o->fd, o->buf + done, o->len - done);
    if (w < 0 && errno == EINTR) continue;
    if (w < 0) { o->len = 0; return fail(env, o, "write"); }
    done += (int)w;
  }
  o->len = 0;
  return 0;
}

/* buffered write; a socket is flushed at once, since the peer waits for it */
static void wr(JNIEnv *env, jint h, const void *src, int n)
{
  obj *o = get(env, h, K_OUT);
  int put_n = 0;
  if (!o) return;
  if (o->fd < 0) {
    if (!o->err[0]) { errno = EBADF; fail(env, o, "write"); }
    else throw_nce(env, o->err);
    return;
  }
  while (put_n < n) {
    int c = (int)sizeof o->buf - o->len < n - put_n ? (int)sizeof o->buf - o->len : n - put_n;
    memcpy(o->buf + o->len, (const char *)src + put_n, c);
    o->len += c;
    put_n += c;
    if (o->len == (int)sizeof o->buf && flush(env, o)) return;
  }
  if (o->sock) flush(env, o);
}

static void be(unsigned char *b, uint64_t v, int n) { while (n--) { b[n] = (unsigned char)v; v >>= 8; } }
static uint64_t unbe(const unsigned char *b, int n) { uint64_t v = 0; int i; for (i = 0; i < n; i++) v = v << 8 | b[i]; return v; }

static jint rd_int(JNIEnv *env, jint h, int eof_ok)
{
  unsigned char b[4];
  return rd_eof(env, h, b, 4, eof_ok) > 0 ? (jint)(int32_t)unbe(b, 4) : 0;
}

static void wr_int(JNIEnv *env, jint h, jint x)
{
  unsigned char b[4];
  be(b, (uint32_t)x, 4);
  wr(env, h, b, 4);
}

static void close_obj(JNIEnv *env, obj *o)
{
  if (o->fd >= 0) {
    if (o->kind == K_OUT && o->len) flush(env, o);
    close(o->fd);
    o->fd = -1;
  }
  if (o->lfd >= 0) { shutdown(o->lfd, SHUT_RDWR); close(o->lfd); o->lfd = -1; }
}

/* offset of the test cases in a parameters file (see the top), from its first n bytes h; -1 for any other file */
static long tc_at(const unsigned char *h, long n) { return n >= 8 && !memcmp(h, "JTP", 4) ? 8 + (long)unbe(h + 4, 4) : -1; }

static long tc_at_fd(int fd)
{
  unsigned char h[8];
  return tc_at(h, fd >= 0 ? pread(fd, h, 8, 0) : 0);
}

static jint open_in(JNIEnv *env, jstring jpath, int check, int errors_ok)
{
  char *path = cstr(env, jpath);
  int fd;
  long at;
  obj *o;
  if (!path) return 0;
  fd = open(path, O_RDONLY);
  /* a parameters file: its test cases, none as for a missing file */
  if ((at = tc_at_fd(fd)) >= 0 && (lseek(fd, 0, SEEK_END) == at || lseek(fd, at, SEEK_SET) < 0)) {
    close(fd);
    fd = -1;
    errno = ENOENT;
  }
  if (fd < 0 && check) {
    if (!errors_ok) fprintf(stderr, "Cannot open %s: %s\n", path, strerror(errno));
    free(path);
    return 0;
  }
  o = new_obj(K_IN, fd, path);
  if (fd < 0) snprintf(o->err, sizeof o->err, "%s: open: %s", path, strerror(errno));
  free(path);
  return put(o);
}

#define IN(name) F(cobj_u_1ObjectInput, name)
#define OUT(name) F(cobj_u_1ObjectOutput, name)

JNIEXPORT jint IN(init0)(JNIEnv *env, jclass c, jstring path) { return open_in(env, path, 0, 0); }
JNIEXPORT jint IN(make0)(JNIEnv *env, jclass c, jstring path, jboolean errors_ok) { return open_in(env, path, 1, errors_ok); }
JNIEXPORT jint IN(readPointer0)(JNIEnv *env, jclass c, jint h) { return rd_int(env, h, 1); }  /* 0 = null, also at the end */
JNIEXPORT jint IN(readInt0)(JNIEnv *env, jclass c, jint h) { return rd_int(env, h, 0); }

JNIEXPORT jlong IN(readLong0)(JNIEnv *env, jclass c, jint h)
{
  unsigned char b[8];
  return rd(env, h, b, 8) > 0 ? (jlong)unbe(b, 8) : 0;
}

JNIEXPORT jfloat IN(readFloat0)(JNIEnv *env, jclass c, jint h)
{
  unsigned char b[4];
  uint32_t u;
  float f = 0;
  if (rd(env, h, b, 4) > 0) { u = (uint32_t)unbe(b, 4); memcpy(&f, &u, 4); }
  return f;
}

JNIEXPORT jint IN(readByte0)(JNIEnv *env, jclass c, jint h)
{
  unsigned char b;
  return rd(env, h, &b, 1) > 0 ? b : 0;
}

JNIEXPORT jboolean IN(readBool0)(JNIEnv *env, jclass c, jint h)
{
  unsigned char b;
  return rd(env, h, &b, 1) > 0 && b;
}

JNIEXPORT jstring IN(readCharp0)(JNIEnv *env, jclass c, jint h)
{
  unsigned char b[4];
  int32_t n;
  char *s;
  jstring r = NULL;
  if (rd(env, h, b, 4) <= 0) return NULL;
  n = (int32_t)unbe(b, 4);
  if (n == -1) return NULL;
  if (n < -1) {
    obj *o = get(env, h, K_IN);
    if (o) { errno = EINVAL; fail(env, o, "bad string length"); }
    return NULL;
  }
  s = malloc(n + 1);
  if (n == 0 || rd(env, h, s, n) > 0) { s[n] = 0; r = (*env)->NewStringUTF(env, s); }
  free(s);
  return r;
}

JNIEXPORT jint IN(readBytes0)(JNIEnv *env, jclass c, jint h, jint n, jbyteArray out)
{
  jbyte *b;
  int r;
  if (n <= 0) return 0;
  b = malloc(n);
  r = rd(env, h, b, n);
  if (r > 0) (*env)->SetByteArrayRegion(env, out, 0, n, b);
  free(b);
  return r > 0 ? n : 0;
}

JNIEXPORT jboolean IN(eof0)(JNIEnv *env, jclass c, jint h)
{
  obj *o = get(env, h, K_IN);
  return o && o->eof;
}

JNIEXPORT jstring IN(getErrorMessage0)(JNIEnv *env, jclass c, jint h)
{
  obj *o = get(env, h, 0);
  return o && o->err[0] ? jstr(env, o->err) : NULL;
}

JNIEXPORT void IN(close0)(JNIEnv *env, jclass c, jint h)
{
  obj *o = get(env, h, 0);
  if (o) close_obj(env, o);
}

JNIEXPORT jint OUT(init0)(JNIEnv *env, jclass c, jstring jpath, jboolean append)
{
  char *path = cstr(env, jpath);
  obj *o;
  int fd;
  long at;
  if (!path) path = strdup("");
  mkparent(path);
  fd = open(path, O_CREAT | (append ? O_RDWR | O_APPEND : O_WRONLY | O_TRUNC), 0666);
  /* appended to a parameters file: its test cases, in place of the earlier ones */
  at = append ? tc_at_fd(fd) : -1;
  if (at >= 0 && ftruncate(fd, at)) { close(fd); fd = -1; }
  o = new_obj(K_OUT, fd, path);
  if (fd < 0) snprintf(o->err, sizeof o->err, "%s: open: %s", path, strerror(errno));
  /* appended to a new file: it begins as a parameters file with no parameters yet */
  else if (append && at < 0 && lseek(fd, 0, SEEK_END) == 0) { memcpy(o->buf, "JTP", 4); o->len = 8; }
  free(path);
  return put(o);
}

JNIEXPORT void OUT(writePointer0)(JNIEnv *env, jclass c, jint h, jint x) { wr_int(env, h, x); }
JNIEXPORT void OUT(writeInt0)(JNIEnv *env, jclass c, jint h, jint x) { wr_int(env, h, x); }

JNIEXPORT void OUT(writeLong0)(JNIEnv *env, jclass c, jint h, jlong x)
{
  unsigned char b[8];
  be(b, (uint64_t)x, 8);
  wr(env, h, b, 8);
}

JNIEXPORT void OUT(writeFloat0)(JNIEnv *env, jclass c, jint h, jfloat x)
{
  unsigned char b[4];
  uint32_t u;
  memcpy(&u, &x, 4);
  be(b, u, 4);
  wr(env, h, b, 4);
}

JNIEXPORT void OUT(writeByte0)(JNIEnv *env, jclass c, jint h, jint x)
{
  unsigned char b = (unsigned char)x;
  wr(env, h, &b, 1);
}

JNIEXPORT void OUT(writeBool0)(JNIEnv *env, jclass c, jint h, jboolean x)
{
  unsigned char b = x ? 1 : 0;
  wr(env, h, &b, 1);
}

JNIEXPORT void OUT(writeCharp0)(JNIEnv *env, jclass c, jint h, jstring x)
{
  jsize n;
  unsigned char *b;
  if (!x) { wr_int(env, h, -1); return; }
  n = (*env)->GetStringUTFLength(env, x);
  b = malloc(4 + n + 1);
  be(b, (uint32_t)n, 4);
  (*env)->GetStringUTFRegion(env, x, 0, (*env)->GetStringLength(env, x), (char *)b + 4);
  wr(env, h, b, 4 + n);
  free(b);
}

JNIEXPORT jint OUT(writeBytes0)(JNIEnv *env, jclass c, jint h, jbyteArray bytes, jint n)
{
  jbyte *b;
  if (n <= 0) return 0;
  b = malloc(n);
  (*env)->GetByteArrayRegion(env, bytes, 0, n, b);
  if (!(*env)->ExceptionCheck(env)) wr(env, h, b, n);
  free(b);
  return (*env)->ExceptionCheck(env) ? 0 : n;
}

JNIEXPORT void OUT(close0)(JNIEnv *env, jclass c, jint h)
{
  obj *o = get(env, h, 0);
  if (o) close_obj(env, o);
}

JNIEXPORT void F(UNative, delete_1u_1Object)(JNIEnv *env, jclass c, jint h)
{
  obj *o = NULL;
  pthread_mutex_lock(&lock);
  if (h > 0 && h <= table_n && (o = table[h - 1])) { table[h - 1] = NULL; n_free++; }
  pthread_mutex_unlock(&lock);
  if (!o) return;
  if (debug_mem) fprintf(stderr, "tgsutil: delete %d %s\n", (int)h, o->path);
  if (o->fd >= 0) close(o->fd);
  if (o->lfd >= 0) close(o->lfd);
  free(o->path);
  free(o);
}

/* ------------------------------------------------------------------ Connection */

static void throw_errno(JNIEnv *env, const char *what)
{
  char m[256];
  snprintf(m, sizeof m, "Connection: %s: %s", what, strerror(errno));
  throw_nce(env, m);
}

static struct sockaddr_in local(int port)
{
  struct sockaddr_in a;
  memset(&a, 0, sizeof a);
  a.sin_family = AF_INET;
  a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
  a.sin_port = htons(port);
  return a;
}

static jint conn(int fd, int lfd, int port)
{
  char name[32];
  obj *o;
  snprintf(name, sizeof name, "socket:%d", port);
  o = new_obj(K_CONN, fd, name);
  o->lfd = lfd;
  o->port = port;
  return put(o);
}

JNIEXPORT jint F(Connection, Connection0)(JNIEnv *env, jobject self)
{
  struct sockaddr_in a = local(0);
  socklen_t n = sizeof a;
  int one = 1, lfd = socket(AF_INET, SOCK_STREAM, 0);
  if (lfd < 0) { throw_errno(env, "socket"); return 0; }
  setsockopt(lfd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
  if (bind(lfd, (struct sockaddr *)&a, sizeof a) || listen(lfd, 1) || getsockname(lfd, (struct sockaddr *)&a, &n)) {
    throw_errno(env, "listen");
    close(lfd);
    return 0;
  }
  return conn(-1, lfd, ntohs(a.sin_port));
}

JNIEXPORT jint F(Connection, connectTo0)(JNIEnv *env, jclass c, jint port)
{
  struct sockaddr_in a = local(port);
  int one = 1, fd = socket(AF_INET, SOCK_STREAM, 0);
  if (fd < 0) { throw_errno(env, "socket"); return 0; }
  if (connect(fd, (struct sockaddr *)&a, sizeof a)) {
    throw_errno(env, "connect");
    close(fd);
    return 0;
  }
  setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
  return conn(fd, -1, port);
}

JNIEXPORT jint F(Connection, getPort0)(JNIEnv *env, jclass c, jint h)
{
  obj *o = get(env, h, K_CONN);
  return o ? o->port : 0;
}

JNIEXPORT void F(Connection, waitForConnected0)(JNIEnv *env, jclass c, jint h)
{
  obj *o = get(env, h, K_CONN);
  int fd, one = 1;
  if (!o) return;
  if (o->lfd < 0) { errno = EBADF; throw_errno(env, "accept"); return; }
  do fd = accept(o->lfd, NULL, NULL); while (fd < 0 && errno == EINTR);
  if (fd < 0) { throw_errno(env, "accept"); return; }
  setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
  close(o->lfd);
  o->lfd = -1;
  o->fd = fd;
}

static jint stream_of(JNIEnv *env, jint h, int kind)
{
  obj *c = get(env, h, K_CONN), *o;
  int fd;
  if (!c) return 0;
  if (c->fd < 0 || (fd = dup(c->fd)) < 0) { errno = c->fd < 0 ? ENOTCONN : errno; throw_errno(env, "stream"); return 0; }
  o = new_obj(kind, fd, c->path);
  o->sock = 1;
  return put(o);
}

JNIEXPORT jint F(Connection, getUObjectInput0)(JNIEnv *env, jclass c, jint h) { return stream_of(env, h, K_IN); }
JNIEXPORT jint F(Connection, getUObjectOutput0)(JNIEnv *env, jclass c, jint h) { return stream_of(env, h, K_OUT); }

JNIEXPORT void F(Connection, closeConnection0)(JNIEnv *env, jclass c, jint h)
{
  obj *o = get(env, h, K_CONN);
  if (!o) return;
  if (o->fd >= 0) shutdown(o->fd, SHUT_RDWR);  /* the peer and our own streams see end of file */
  close_obj(env, o);
}

JNIEXPORT jint F(UNativeSocket, cleanupWinsock2)(JNIEnv *env, jclass c) { return 0; }  /* no Winsock here */

/* ------------------------------------------------------------------ loader, environment, OS */

JNIEXPORT void F(UNativeLoad, clinit)(JNIEnv *env, jclass c) { }  /* the table is set up statically */

/* at exit: buffered output reaches its files */
JNIEXPORT void F(UNativeLoad, clend)(JNIEnv *env, jclass c)
{
  int i;
  pthread_mutex_lock(&lock);
  for (i = 0; i < table_n; i++)
    if (table[i] && table[i]->kind == K_OUT && table[i]->fd >= 0 && table[i]->len) flush(env, table[i]);
  pthread_mutex_unlock(&lock);
}

JNIEXPORT jstring F(UNative, getenv)(JNIEnv *env, jclass c, jstring name)
{
  char *n = cstr(env, name);
  jstring r = n ? jstr(env, getenv(n)) : NULL;
  free(n);
  return r;
}

JNIEXPORT void F(UNative, setenv)(JNIEnv *env, jclass c, jstring name, jstring val)
{
  char *n = cstr(env, name), *v = cstr(env, val);
  if (n && v) setenv(n, v, 1);
  else if (n) unsetenv(n);
  free(n);
  free(v);
}

JNIEXPORT jstring F(UNative, system)(JNIEnv *env, jclass c, jstring cmd)
{
  char *s = cstr(env, cmd);
  int st;
  if (!s) return NULL;
  fflush(stdout);
  st = system(s);
  free(s);
  if (st == 0) return NULL;
  return jstr_free(env, st < 0 ? fmt("cannot run: %s", strerror(errno)) : fmt("exit status %d", WIFEXITED(st) ? WEXITSTATUS(st) : st));
}

/* the first executable `name' on PATH, resolved; malloc'd or NULL */
static char *on_path(const char *name)
{
  const char *p = getenv("PATH");
  char *path, *dir, *save, *r = NULL;
  if (!p) return NULL;
  path = strdup(p);
  for (dir = strtok_r(path, ":", &save); dir && !r; dir = strtok_r(NULL, ":", &save)) {
    char *f = fmt("%s/%s", *dir ? dir : ".", name);
    if (access(f, X_OK) == 0) r = realpath(f, NULL);
    free(f);
  }
  free(path);
  return r;
}

/* <home>/bin/<name> -> <home> */
static char *home_of(char *exe)
{
  char *s;
  if (!exe) return NULL;
  if ((s = strrchr(exe, '/'))) *s = 0;
  if ((s = strrchr(exe, '/')) && s != exe) *s = 0;
  return exe;
}

JNIEXPORT jstring F(UNative, findHome)(JNIEnv *env, jclass c, jstring product)
{
  char *p = cstr(env, product), *h = p ? home_of(on_path(p)) : NULL;
  free(p);
  return jstr_free(env, h);
}

JNIEXPORT jstring F(UNative, findJdkHome)(JNIEnv *env, jclass c)
{
  const char *e = getenv("PARASOFT_JDK_HOME");
  if (!e) e = getenv("JDK_HOME");
  if (e && *e) return jstr(env, e);
  return jstr_free(env, home_of(on_path("javac")));
}

/* does `java -version' of this executable say 1.1? */
JNIEXPORT jboolean F(UNative, isJdk11)(JNIEnv *env, jclass c, jstring java)
{
  char *exe = cstr(env, java), out[4096];
  int p[2], n = 0, r, st;
  pid_t pid;
  if (!exe || access(exe, X_OK) || pipe(p)) { free(exe); return JNI_FALSE; }
  pid = fork();
  if (pid == 0) {
    dup2(p[1], 1);
    dup2(p[1], 2);
    close(p[0]);
    execl(exe, exe, "-version", (char *)NULL);
    _exit(127);
  }
  close(p[1]);
  while (pid > 0 && n < (int)sizeof out - 1 && (r = read(p[0], out + n, sizeof out - 1 - n)) > 0) n += r;
  close(p[0]);
  if (pid > 0) waitpid(pid, &st, 0);
  out[n] = 0;
  free(exe);
  return strstr(out, "\"1.1") != NULL;
}

JNIEXPORT jboolean F(UNative, isDevelopment)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(UNative, isRelease)(JNIEnv *env, jclass c) { return JNI_TRUE; }

/* no registry on this system: no key is found */
JNIEXPORT jstring F(UNative, getRegistryKey)(JNIEnv *env, jclass c, jstring key) { return NULL; }
JNIEXPORT jstring F(UNative, getRegistryKeyValue)(JNIEnv *env, jclass c, jstring key, jstring name) { return NULL; }

/* FNV-1a, 64 bits */
JNIEXPORT jlong F(UNative, hash64)(JNIEnv *env, jclass c, jbyteArray bytes)
{
  uint64_t h = 0xcbf29ce484222325ULL;
  jsize i, n = bytes ? (*env)->GetArrayLength(env, bytes) : 0;
  jbyte *b = n ? (*env)->GetByteArrayElements(env, bytes, NULL) : NULL;
  for (i = 0; i < n; i++) h = (h ^ (unsigned char)b[i]) * 0x100000001b3ULL;
  if (b) (*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
  return (jlong)h;
}

static const char *install_root(JNIEnv *env);

/* the newest JRE shipped under <root>/JRE */
JNIEXPORT jstring F(UNative, shippedJDKVersion)(JNIEnv *env, jclass c)
{
  char *d = fmt("%s/JRE", install_root(env)), *best = NULL;
  DIR *dir = opendir(d);
  struct dirent *e;
  while (dir && (e = readdir(dir)))
    if (e->d_name[0] != '.' && (!best || strcmp(e->d_name, best) > 0)) { free(best); best = strdup(e->d_name); }
  if (dir) closedir(dir);
  free(d);
  return jstr_free(env, best);
}

JNIEXPORT jboolean F(Util, setCWD0)(JNIEnv *env, jclass c, jstring dir)
{
  char *d = cstr(env, dir);
  int ok = d && chdir(d) == 0;
  free(d);
  return ok;
}

JNIEXPORT jstring F(Util, getCCWD)(JNIEnv *env, jclass c) { return jstr_free(env, getcwd(NULL, 0)); }

JNIEXPORT jboolean F(Util, isZipFile)(JNIEnv *env, jclass c, jstring name)
{
  char *n = cstr(env, name), b[4] = {0};
  FILE *f = n ? fopen(n, "rb") : NULL;
  int ok = f && fread(b, 1, 4, f) == 4 && b[0] == 'P' && b[1] == 'K' && ((b[2] == 3 && b[3] == 4) || (b[2] == 5 && b[3] == 6));
  if (f) fclose(f);
  free(n);
  return ok;
}

JNIEXPORT jboolean F(Util, cppCanWrite)(JNIEnv *env, jclass c, jstring name)
{
  char *n = cstr(env, name);
  int ok = n && access(n, W_OK) == 0;
  free(n);
  return ok;
}

/* option flags: all off but metrics */
JNIEXPORT jboolean F(Util, optionSOCKET)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, optionDIAGNOSTICS)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, optionFR_1KEYB)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, optionExpTCs)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, optionResMetInp)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, optionMetrics)(JNIEnv *env, jclass c) { return JNI_TRUE; }  /* metrics are a whole part of the code */
JNIEXPORT jboolean F(Util, optionDeprecated)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, optionDBC)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, optionJSP)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, optionRemoteAPI)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, runningTS)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, runningRtest)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean F(Util, ATSC)(JNIEnv *env, jclass c) { return JNI_FALSE; }

/* the log of native errors (see throw_nce), started afresh by each session */
JNIEXPORT void F(Util, deleteDiagnosticsFile)(JNIEnv *env, jclass c)
{
  char *f = fmt("%s/diagnostics.log", user_dir());
  unlink(f);
  free(f);
}

/* native memory: the objects of the handle table */
JNIEXPORT void F(Util, setDebugCppMemory)(JNIEnv *env, jclass c, jboolean on) { debug_mem = on; }
JNIEXPORT jint F(Util, cppMalloc)(JNIEnv *env, jclass c) { return n_malloc; }
JNIEXPORT jint F(Util, cppFree)(JNIEnv *env, jclass c) { return n_free; }

/* virtual memory of this process, in KB */
JNIEXPORT jint F(Util, virtualMemoryUsage)(JNIEnv *env, jclass c)
{
  long pages = 0;
  FILE *f = fopen("/proc/self/statm", "r");
  if (f) { if (fscanf(f, "%ld", &pages) != 1) pages = 0; fclose(f); }
  return (jint)(pages * (sysconf(_SC_PAGESIZE) / 1024));
}

/* writes the native objects still alive into the file */
JNIEXPORT void F(Util, showCppLeaks)(JNIEnv *env, jclass c, jstring file)
{
  static const char *kinds[] = { "", "u_ObjectInput", "u_ObjectOutput", "Connection" };
  char *n = cstr(env, file);
  FILE *f = n ? fopen(n, "w") : NULL;
  int i;
  if (f) {
    pthread_mutex_lock(&lock);
    fprintf(f, "native objects: %d created, %d deleted\n", n_malloc, n_free);
    for (i = 0; i < table_n; i++)
      if (table[i]) fprintf(f, "%d %s %s%s\n", i + 1, kinds[table[i]->kind], table[i]->path, table[i]->fd >= 0 ? " (open)" : "");
    pthread_mutex_unlock(&lock);
    fclose(f);
  }
  free(n);
}

/* ------------------------------------------------------------------ JB: folders, results paths, identifiers */

static char *root, *flag_results;

static const char *install_root(JNIEnv *env)
{
  if (!root) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    root = cstr(env, (*env)->CallStaticObjectMethod(env, sys, gp, (*env)->NewStringUTF(env, "install.root")));
  }
  return root ? root : ".";
}

static const char *user_dir(void)
{
  static char *dir;
  if (!dir) {
    const char *home = getenv("HOME");
    struct passwd *pw;
    if (!home && (pw = getpwuid(getuid()))) home = pw->pw_dir;
    dir = fmt("%s/.jtest", home ? home : "/tmp");
  }
  return dir;
}

static void set_str(char **dst, JNIEnv *env, jstring s)
{
  char *v = cstr(env, s);
  pthread_mutex_lock(&lock);
  free(*dst);
  *dst = v;
  pthread_mutex_unlock(&lock);
}

/* the current results folder: as set, else <userDir>/results */
static char *results_folder(void)
{
  char *r;
  pthread_mutex_lock(&lock);
  r = flag_results ? strdup(flag_results) : fmt("%s/results", user_dir());
  pthread_mutex_unlock(&lock);
  return r;
}

/* <folder>/<cls>.rst, folder = the first given of f1, f2, else the current one */
static char *class_dir(JNIEnv *env, jstring cls, jstring f1, jstring f2)
{
  char *c = cstr(env, cls), *f = f1 ? cstr(env, f1) : f2 ? cstr(env, f2) : results_folder();
  char *r = fmt("%s/%s.rst", f, c ? c : "");
  free(c);
  free(f);
  return r;
}

static jstring in_class_dir(JNIEnv *env, char *dir, const char *a, const char *b)
{
  char *r = fmt("%s/%s%s", dir, a, b);
  free(dir);
  return jstr_free(env, r);
}

#define JB(name) F(JB, name)

JNIEXPORT void JB(nativeClinit)(JNIEnv *env, jclass c)
{
  char *d = fmt("%s/persist/history", user_dir());
  mkdirs(d);
  free(d);
  d = fmt("%s/tmp", user_dir());
  mkdirs(d);
  free(d);
}

JNIEXPORT void JB(setInstallationDir)(JNIEnv *env, jclass c, jstring dir) { set_str(&root, env, dir); }
JNIEXPORT jstring JB(installationDir)(JNIEnv *env, jclass c) { return jstr(env, install_root(env)); }
JNIEXPORT jstring JB(userDir)(JNIEnv *env, jclass c) { return jstr(env, user_dir()); }
JNIEXPORT void JB(setFlagResults0)(JNIEnv *env, jclass c, jstring path) { set_str(&flag_results, env, path); }
JNIEXPORT jstring JB(getFlagResults)(JNIEnv *env, jclass c) { return jstr_free(env, results_folder()); }

JNIEXPORT jstring JB(resultsDir0)(JNIEnv *env, jclass c, jstring flag)
{
  return flag ? flag : jstr_free(env, results_folder());
}

JNIEXPORT jstring JB(resultsDirForClass)(JNIEnv *env, jclass c, jstring cls, jstring a2, jstring a3)
{
  return jstr_free(env, class_dir(env, cls, a3, a2));
}

JNIEXPORT jstring JB(sjt0Path)(JNIEnv *env, jclass c, jstring cls, jstring a2, jstring a3)
{
  return in_class_dir(env, class_dir(env, cls, a3, a2), "jt0", "");
}

/* static analysis results: cwj (and cwj.vm, .gsa, .pla beside it), the name formats in cwj.psrc */
JNIEXPORT jstring JB(scwjPath)(JNIEnv *env, jclass c, jstring cls, jstring a2, jstring a3)
{
  return in_class_dir(env, class_dir(env, cls, a3, a2), "cwj", "");
}

JNIEXPORT jstring JB(scwjPsrcPath)(JNIEnv *env, jclass c, jstring cls, jstring flag)
{
  return in_class_dir(env, class_dir(env, cls, flag, NULL), "cwj.psrc", "");
}

/* stc = automatic test cases, UDstc = user-defined ones */
JNIEXPORT jstring JB(sstcPath)(JNIEnv *env, jclass c, jstring cls, jstring creID, jstring flag)
{
  char *id = cstr(env, creID);
  jstring r = in_class_dir(env, class_dir(env, cls, flag, NULL), id ? id : "", "stc");
  free(id);
  return r;
}

JNIEXPORT jstring JB(sreportPath)(JNIEnv *env, jclass c, jstring cls)
{
  return in_class_dir(env, class_dir(env, cls, NULL, NULL), "report.txt", "");
}

/* identifiers pasted into generated Java source */
JNIEXPORT jstring JB(stcMethodName)(JNIEnv *env, jclass c) { return jstr(env, "jtMethod"); }
JNIEXPORT jstring JB(stcClassInitializationID)(JNIEnv *env, jclass c) { return jstr(env, "JT_ClassInitialization"); }
JNIEXPORT jstring JB(stcMethodInputsID)(JNIEnv *env, jclass c) { return jstr(env, "JT_MethodInputs"); }
JNIEXPORT jstring JB(stcRestrictedInputsID)(JNIEnv *env, jclass c) { return jstr(env, "JT_RestrictedInputs"); }

/* JT_PrePost_<name>$<signature>, every character that is not a letter or digit written as _XX */
JNIEXPORT jstring JB(stcPrePostConditionID)(JNIEnv *env, jclass c, jstring name, jstring sig)
{
  char *parts[2] = { cstr(env, name), cstr(env, sig) }, *r = malloc(16), *s;
  size_t n = strlen(strcpy(r, "JT_PrePost_"));
  int i;
  for (i = 0; i < 2; i++) {
    if (i) r[n++] = '$';
    for (s = parts[i] ? parts[i] : ""; *s; s++) {
      r = realloc(r, n + 5);
      if ((*s >= 'a' && *s <= 'z') || (*s >= 'A' && *s <= 'Z') || (*s >= '0' && *s <= '9')) r[n++] = *s;
      else n += sprintf(r + n, "_%02X", (unsigned char)*s);
    }
    free(parts[i]);
  }
  r = realloc(r, n + 1);
  r[n] = 0;
  return jstr_free(env, r);
}

/* ------------------------------------------------------------------ JBC: settings and suppressions, persisted */

enum { S_THROWS, S_IAE, S_EXPLICIT, S_EMPTY_CATCH, S_TRIVIAL_NPE, S_AUTOMATIC, S_USER_DEFINED, S_ART, S_ALL_CLASSES, S_TEST_CASES, S_REPORT_URE, S_N };
static const char *setting_names[S_N] = {
  "exceptionsInThrows", "illegalArgumentExceptions", "explicitlyThrownExceptions", "exceptionsCaughtByEmptyCatch",
  "trivialNPE", "executeAutomatic", "executeUserDefined", "performART", "showAllClassesAccessed", "showTestCases", "reportURE" };
static int settings[S_N];
static char *(*supps)[4];
static int supps_n;

static char *jbc_file(void) { return fmt("%s/persist/jbc.cfg", user_dir()); }

/* a field of the file: \N for null, \\ \t \n escaped */
static void put_field(FILE *f, const char *s)
{
  if (!s) { fputs("\\N", f); return; }
  for (; *s; s++)
    if (*s == '\\') fputs("\\\\", f);
    else if (*s == '\t') fputs("\\t", f);
    else if (*s == '\n') fputs("\\n", f);
    else fputc(*s, f);
}

static char *get_field(char **p)
{
  char *s = *p, *r, *o;
  if (s[0] == '\\' && s[1] == 'N') { *p = s + 2 + (s[2] == '\t'); return NULL; }
  r = o = malloc(strlen(s) + 1);
  for (; *s && *s != '\t'; s++)
    if (*s == '\\' && s[1]) { s++; *o++ = *s == 't' ? '\t' : *s == 'n' ? '\n' : *s; }
    else *o++ = *s;
  *o = 0;
  *p = *s ? s + 1 : s;
  return r;
}

static void add_supp(char *cl, char *m, char *e, char *cm)
{
  supps = realloc(supps, (supps_n + 1) * sizeof *supps);
  supps[supps_n][0] = cl;
  supps[supps_n][1] = m;
  supps[supps_n][2] = e;
  supps[supps_n][3] = cm;
  supps_n++;
}

static void delete_supps(void)
{
  int i, j;
  for (i = 0; i < supps_n; i++)
    for (j = 0; j < 4; j++) free(supps[i][j]);
  free(supps);
  supps = NULL;
  supps_n = 0;
}

#define JBC(name) F(JBC, name)

JNIEXPORT void JBC(clinit)(JNIEnv *env, jclass c)
{
  char *path = jbc_file(), *text = read_file(path, NULL), *line, *save;
  int i;
  free(path);
  if (!text) return;
  delete_supps();
  for (line = strtok_r(text, "\n", &save); line; line = strtok_r(NULL, "\n", &save)) {
    if (strncmp(line, "suppression\t", 12) == 0) {
      char *p = line + 12, *f[4];
      for (i = 0; i < 4; i++) f[i] = get_field(&p);
      add_supp(f[0], f[1], f[2], f[3]);
    } else {
      for (i = 0; i < S_N; i++)
        if (strncmp(line, setting_names[i], strlen(setting_names[i])) == 0 && line[strlen(setting_names[i])] == ' ')
          settings[i] = atoi(line + strlen(setting_names[i]) + 1) != 0;
    }
  }
  free(text);
}

JNIEXPORT void JBC(persist)(JNIEnv *env, jclass c)
{
  char *path = jbc_file(), *tmp = fmt("%s.new", path);
  FILE *f;
  int i, j, bad;
  mkparent(path);
  if (!(f = fopen(tmp, "w"))) {
    char *m = fmt("cannot write %s: %s", tmp, strerror(errno));
    throw_nce(env, m);
    free(m);
  } else {
    for (i = 0; i < S_N; i++) fprintf(f, "%s %d\n", setting_names[i], settings[i]);
    for (i = 0; i < supps_n; i++) {
      fputs("suppression", f);
      for (j = 0; j < 4; j++) { fputc('\t', f); put_field(f, supps[i][j]); }
      fputc('\n', f);
    }
    bad = ferror(f) | fclose(f);
    if (bad || rename(tmp, path)) {
      char *m = fmt("cannot write %s: %s", path, strerror(errno));
      throw_nce(env, m);
      free(m);
    }
  }
  free(tmp);
  free(path);
}

JNIEXPORT void JBC(clend)(JNIEnv *env, jclass c) { Java_COM_ellelia_util_JBC_persist(env, c); }

JNIEXPORT jboolean JBC(exceptionsInThrows)(JNIEnv *env, jclass c) { return settings[S_THROWS]; }
JNIEXPORT jboolean JBC(illegalArgumentExceptions)(JNIEnv *env, jclass c) { return settings[S_IAE]; }
JNIEXPORT jboolean JBC(explicitlyThrownExceptions)(JNIEnv *env, jclass c) { return settings[S_EXPLICIT]; }
JNIEXPORT jboolean JBC(exceptionsCaughtByEmptyCatch)(JNIEnv *env, jclass c) { return settings[S_EMPTY_CATCH]; }
JNIEXPORT jboolean JBC(trivialNPE)(JNIEnv *env, jclass c) { return settings[S_TRIVIAL_NPE]; }
JNIEXPORT void JBC(setExceptionsInThrows)(JNIEnv *env, jclass c, jboolean b) { settings[S_THROWS] = b; }
JNIEXPORT void JBC(setIllegalArgumentExceptions)(JNIEnv *env, jclass c, jboolean b) { settings[S_IAE] = b; }
JNIEXPORT void JBC(setExplicitlyThrownExceptions)(JNIEnv *env, jclass c, jboolean b) { settings[S_EXPLICIT] = b; }
JNIEXPORT void JBC(setExceptionsCaughtByEmptyCatch)(JNIEnv *env, jclass c, jboolean b) { settings[S_EMPTY_CATCH] = b; }
JNIEXPORT void JBC(setTrivialNPE)(JNIEnv *env, jclass c, jboolean b) { settings[S_TRIVIAL_NPE] = b; }
JNIEXPORT void JBC(setExecuteAutomatic)(JNIEnv *env, jclass c, jboolean b) { settings[S_AUTOMATIC] = b; }
JNIEXPORT void JBC(setExecuteUserDefined)(JNIEnv *env, jclass c, jboolean b) { settings[S_USER_DEFINED] = b; }
JNIEXPORT void JBC(setPerformART)(JNIEnv *env, jclass c, jboolean b) { settings[S_ART] = b; }
/* what the reports show (Options > Configuration > Report File) */
JNIEXPORT jboolean JBC(showAllClassesAccessed)(JNIEnv *env, jclass c) { return settings[S_ALL_CLASSES]; }
JNIEXPORT void JBC(setShowAllClassesAccessed)(JNIEnv *env, jclass c, jboolean b) { settings[S_ALL_CLASSES] = b; }
JNIEXPORT jboolean JBC(showTestCases)(JNIEnv *env, jclass c) { return settings[S_TEST_CASES]; }
JNIEXPORT void JBC(setShowTestCases)(JNIEnv *env, jclass c, jboolean b) { settings[S_TEST_CASES] = b; }
JNIEXPORT void JBC(setReportURE)(JNIEnv *env, jclass c, jboolean b) { settings[S_REPORT_URE] = b; }

JNIEXPORT jint JBC(getSuppressionsTableSize)(JNIEnv *env, jclass c) { return supps_n; }
JNIEXPORT void JBC(deleteSuppressionsTable)(JNIEnv *env, jclass c) { delete_supps(); }

JNIEXPORT void JBC(addSuppressionsTableEntry)(JNIEnv *env, jclass c, jstring cl, jstring m, jstring e, jstring cm)
{
  add_supp(cstr(env, cl), cstr(env, m), cstr(env, e), cstr(env, cm));
}

/* a JBCSuppression whose _native is the entry's index */
JNIEXPORT jobject JBC(getSuppressionsTableEntry)(JNIEnv *env, jclass c, jint i)
{
  jclass k = (*env)->FindClass(env, "COM/ellelia/util/JBCSuppression");
  jobject s;
  if (!k) return NULL;
  s = (*env)->NewObject(env, k, (*env)->GetMethodID(env, k, "<init>", "()V"));
  if (s) (*env)->SetIntField(env, s, (*env)->GetFieldID(env, k, "_native", "I"), i);
  return s;
}

static jstring supp_field(JNIEnv *env, jobject self, int j)
{
  jint i = (*env)->GetIntField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "_native", "I"));
  if (i < 0 || i >= supps_n) { throw_nce(env, "JBCSuppression: no such entry in the suppressions table"); return NULL; }
  return jstr(env, supps[i][j]);
}

JNIEXPORT jstring F(JBCSuppression, getCl)(JNIEnv *env, jobject self) { return supp_field(env, self, 0); }
JNIEXPORT jstring F(JBCSuppression, getMethod)(JNIEnv *env, jobject self) { return supp_field(env, self, 1); }
JNIEXPORT jstring F(JBCSuppression, getException)(JNIEnv *env, jobject self) { return supp_field(env, self, 2); }
JNIEXPORT jstring F(JBCSuppression, getComment)(JNIEnv *env, jobject self) { return supp_field(env, self, 3); }

/* ------------------------------------------------------------------ JTP: parameters files (.ctp/.ptp/.gtp) */

static __thread char srt_em[512];

/* the parameters part */
JNIEXPORT jbyteArray F(JTP, getSrt0)(JNIEnv *env, jclass c, jstring name)
{
  char *path = cstr(env, name), *data;
  long n, at;
  jbyteArray r = NULL;
  srt_em[0] = 0;
  if (!path) return NULL;
  if (!(data = read_file(path, &n))) snprintf(srt_em, sizeof srt_em, "Cannot read %s: %s", path, strerror(errno));
  else {
    at = tc_at((unsigned char *)data, n);
    if (at >= 0) n = at - 8;
    if ((r = (*env)->NewByteArray(env, (jsize)n))) (*env)->SetByteArrayRegion(env, r, 0, (jsize)n, (jbyte *)data + (at >= 0 ? 8 : 0));
  }
  free(data);
  free(path);
  return r;
}

JNIEXPORT jstring F(JTP, getGetSrtEM)(JNIEnv *env, jclass c) { return srt_em[0] ? jstr(env, srt_em) : NULL; }

/* replaces the parameters part, keeps the test cases; null when written, else the reason */
JNIEXPORT jstring F(JTP, updateSrt0)(JNIEnv *env, jclass c, jstring name, jbyteArray data)
{
  char *path = cstr(env, name), *tmp, *em = NULL, *old;
  jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
  jbyte *b = n ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
  unsigned char h[8] = "JTP";
  long old_n = 0, at;
  FILE *f;
  if (!path) return jstr(env, "no file name");
  mkparent(path);
  old = read_file(path, &old_n);
  at = tc_at((unsigned char *)old, old_n);
  if (at < 0) at = old_n;
  be(h + 4, (uint32_t)n, 4);
  tmp = fmt("%s.new", path);
  if (!(f = fopen(tmp, "wb"))) em = fmt("%s", strerror(errno));
  else if ((fwrite(h, 1, 8, f) != 8) | (fwrite(b, 1, n, f) != (size_t)n) | (fwrite(old + at, 1, old_n - at, f) != (size_t)(old_n - at))
           | fclose(f) || rename(tmp, path)) { em = fmt("%s", strerror(errno)); unlink(tmp); }
  if (b) (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
  free(old);
  free(tmp);
  free(path);
  return jstr_free(env, em);
}

/* the reference test cases of a parameters file: cut off, the parameters kept */
JNIEXPORT void F(JTP, deleteJBTestCases)(JNIEnv *env, jclass c, jstring name)
{
  char *path = cstr(env, name);
  int fd = path ? open(path, O_RDWR) : -1;
  long at = tc_at_fd(fd);
  if (at >= 0 && ftruncate(fd, at)) fprintf(stderr, "Cannot delete the test cases of %s: %s\n", path, strerror(errno));
  if (fd >= 0) close(fd);
  free(path);
}

/* ------------------------------------------------------------------ licence: ALWAYS REFUSES */

enum { LICENSE_OK = 0, LICENSE_NO_AUTHENTICATE = 1, LICENSE_REFUSED = 2 };
static int product = 1;

static const char *tool(int p) { return p == 2 ? "Zalmenix" : "Jtest"; }

static char *license_file(void) { return fmt("%s/%s.lic", user_dir(), product == 2 ? "zalmenix" : "jtest"); }

static char *old_license(void)
{
  char *f = license_file(), *t = read_file(f, NULL);
  free(f);
  return t;
}

#define LIC(name) F(License, name)

JNIEXPORT void LIC(setProductNative)(JNIEnv *env, jclass c, jint p) { product = p; }
JNIEXPORT void LIC(setInstallRoot)(JNIEnv *env, jclass c, jstring r) { set_str(&root, env, r); }
JNIEXPORT void LIC(initializeLicense)(JNIEnv *env, jclass c) { }  /* nothing to check out: no licence is accepted */
JNIEXPORT void LIC(runHeartbeatThread)(JNIEnv *env, jclass c) { }  /* no licence server to keep alive */
JNIEXPORT jboolean LIC(isLicenseOK)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean LIC(isValidLicenseNative)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jint LIC(getLICENSE_1OK)(JNIEnv *env, jclass c) { return LICENSE_OK; }
JNIEXPORT jint LIC(getLICENSE_1NO_1AUTHENTICATE)(JNIEnv *env, jclass c) { return LICENSE_NO_AUTHENTICATE; }

JNIEXPORT jint LIC(checkLicense)(JNIEnv *env, jclass c, jstring lic, jstring oplist, jstring hostid, jstring other,
                                 jint item, jboolean genFile)
{
  return LICENSE_REFUSED;
}

JNIEXPORT jstring LIC(getFailReasonStr)(JNIEnv *env, jclass c, jint code)
{
  if (code == LICENSE_NO_AUTHENTICATE) return jstr(env, "Could not authenticate with the license server.");
  if (code == LICENSE_REFUSED) return jstr(env, "License refused: this installation accepts no license.");
  return jstr_free(env, fmt("License error %d.", (int)code));
}

JNIEXPORT jstring LIC(getLicenseFileName)(JNIEnv *env, jclass c) { return jstr_free(env, license_file()); }
JNIEXPORT jstring LIC(getOldLicenseNative)(JNIEnv *env, jclass c) { return jstr_free(env, old_license()); }

JNIEXPORT jboolean LIC(isLicServLicenseNative)(JNIEnv *env, jclass c)
{
  char *t = old_license();
  int r = t && strncmp(t, "LicenseServer", 13) == 0;
  free(t);
  return r;
}

JNIEXPORT jboolean LIC(enableLicServCheckBox)(JNIEnv *env, jclass c) { return JNI_TRUE; }
JNIEXPORT jstring LIC(getJtestToolName)(JNIEnv *env, jclass c) { return jstr(env, tool(1)); }
JNIEXPORT jstring LIC(getZalmenixToolName)(JNIEnv *env, jclass c) { return jstr(env, tool(2)); }

static const char *version(JNIEnv *env, jstring name)
{
  const char *n = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
  int z = n && strcmp(n, tool(2)) == 0;
  if (n) (*env)->ReleaseStringUTFChars(env, name, n);
  return z ? "1.1" : "3.0";
}

JNIEXPORT jstring LIC(toolVersion)(JNIEnv *env, jclass c, jstring name) { return jstr(env, version(env, name)); }

JNIEXPORT jstring LIC(copyrightMessage)(JNIEnv *env, jclass c, jstring name)
{
  char *n = cstr(env, name);
  jstring r = jstr_free(env, fmt("%s version %s", n ? n : tool(product), version(env, name)));
  free(n);
  return r;
}

/* this machine's host id and the hardware address of its first network interface */
JNIEXPORT jstring LIC(getHostID)(JNIEnv *env, jclass c) { return jstr_free(env, fmt("%08lx", (unsigned long)gethostid() & 0xffffffffUL)); }

JNIEXPORT jstring LIC(getNetID)(JNIEnv *env, jclass c)
{
  struct ifaddrs *all, *i;
  char *r = NULL;
  if (getifaddrs(&all)) return NULL;
  for (i = all; i && !r; i = i->ifa_next) {
    struct sockaddr_ll *a = (struct sockaddr_ll *)i->ifa_addr;
    if (a && a->sll_family == AF_PACKET && !(i->ifa_flags & IFF_LOOPBACK) && a->sll_halen == 6)
      r = fmt("%02x:%02x:%02x:%02x:%02x:%02x", a->sll_addr[0], a->sll_addr[1], a->sll_addr[2],
              a->sll_addr[3], a->sll_addr[4], a->sll_addr[5]);
  }
  freeifaddrs(all);
  return jstr_free(env, r);
}

#define JTL(name) F(JtestLicense, name)

JNIEXPORT jstring JTL(getJtestToolName)(JNIEnv *env, jclass c) { return jstr(env, tool(1)); }
JNIEXPORT jboolean JTL(isDemoModeEnabled)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean JTL(setDemoMode)(JNIEnv *env, jclass c, jboolean on) { return JNI_FALSE; }  /* refused: demo stays off */
JNIEXPORT jboolean JTL(isStaticAnalysisEnabled)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean JTL(isWhiteBoxTestingEnabled)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean JTL(isBlackBoxTestingEnabled)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean JTL(isCoverageReportingEnabled)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean JTL(isProjectUIEnabled)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean JTL(isBasicLicenseEnabled)(JNIEnv *env, jclass c) { return JNI_FALSE; }

#define LLS(name) F(LicenseLicServ, name)

JNIEXPORT jstring LLS(getExpirationDate)(JNIEnv *env, jobject self, jstring lic) { return jstr(env, "NOT_SET"); }
JNIEXPORT jstring F(LicensePasswd, getExpirationDate)(JNIEnv *env, jobject self, jstring lic) { return jstr(env, "NOT_SET"); }
JNIEXPORT jstring LLS(getLicServHeader)(JNIEnv *env, jclass c) { return jstr(env, "LicenseServer"); }
JNIEXPORT jstring LLS(getLicServHostHeader)(JNIEnv *env, jclass c) { return jstr(env, "LicenseServer.host "); }
JNIEXPORT jstring LLS(getLicServPortHeader)(JNIEnv *env, jclass c) { return jstr(env, "LicenseServer.port "); }
