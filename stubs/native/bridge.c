/* Stand-in for the native libraries Theia22, snapping_interface and monodroid (the managed
 * runtime's library): one JNI bridge, built once per library name (-DLIB_NAME="..."). On load it
 * registers nativebridge.NativeBridge.bind and calls NativeBridge.onLoad(LIB_NAME). bind hooks a
 * Java native method to a libffi closure that boxes the JNI arguments, calls
 * NativeBridge.dispatch(id, self, args) and unboxes the result by the method's return type. */
#include <jni.h>
#include <ffi.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct binding {
    ffi_cif cif;
    ffi_type **types;
    char *kinds; /* one JNI type letter per parameter, 'L' for objects and arrays */
    int count;
    char ret;
    jboolean isStatic;
    jint id;
};

static jclass bridgeClass, objectClass;
static jmethodID dispatchId;

/* Z B C S I J F D: wrapper class and valueOf, and the accessor that unboxes */
static const char letters[] = "ZBCSIJFD";
static const char *wrappers[] = { "java/lang/Boolean", "java/lang/Byte", "java/lang/Character",
    "java/lang/Short", "java/lang/Integer", "java/lang/Long", "java/lang/Float", "java/lang/Double" };
static const char *accessors[][2] = { { "booleanValue", "()Z" }, { "byteValue", "()B" },
    { "charValue", "()C" }, { "shortValue", "()S" }, { "intValue", "()I" }, { "longValue", "()J" },
    { "floatValue", "()F" }, { "doubleValue", "()D" } };
static ffi_type *ffiTypes[] = { &ffi_type_uint8, &ffi_type_sint8, &ffi_type_uint16, &ffi_type_sint16,
    &ffi_type_sint32, &ffi_type_sint64, &ffi_type_float, &ffi_type_double };
static jclass boxClass[8];
static jmethodID valueOf[8], unboxId[8];

static int slot(char c)
{
    const char *p = strchr(letters, c);
    return c && p ? (int) (p - letters) : -1;
}

static ffi_type *ffiType(char c)
{
    if (c == 'V')
        return &ffi_type_void;
    return slot(c) < 0 ? &ffi_type_pointer : ffiTypes[slot(c)];
}

/* Reads one type from a JNI signature; answers its letter ('L' for any reference). */
static char nextType(const char **sig)
{
    const char *s = *sig;
    char c = *s;
    while (*s == '[')
        s++;
    if (*s == 'L')
        s = strchr(s, ';');
    *sig = s + 1;
    return c == '[' ? 'L' : c;
}

static jobject box(JNIEnv *env, char c, void *value)
{
    int i = slot(c);
    jvalue v;
    if (i < 0)
        return *(jobject *) value;
    memcpy(&v, value, ffiTypes[i]->size);
    return (*env)->CallStaticObjectMethodA(env, boxClass[i], valueOf[i], &v);
}

static void handler(ffi_cif *cif, void *ret, void **args, void *data)
{
    struct binding *b = data;
    JNIEnv *env = *(JNIEnv **) args[0];
    jobject self = b->isStatic ? NULL : *(jobject *) args[1];
    jobjectArray array = (*env)->NewObjectArray(env, b->count, objectClass, NULL);
    jobject result;
    int retSlot = slot(b->ret);
    for (int k = 0; array && k < b->count; k++) {
        jobject o = box(env, b->kinds[k], args[k + 2]);
        (*env)->SetObjectArrayElement(env, array, k, o);
        if (slot(b->kinds[k]) >= 0)
            (*env)->DeleteLocalRef(env, o);
    }
    if (b->ret != 'V')
        memset(ret, 0, sizeof(ffi_arg) > sizeof(jvalue) ? sizeof(ffi_arg) : sizeof(jvalue));
    if ((*env)->ExceptionCheck(env))
        return;
    result = (*env)->CallStaticObjectMethod(env, bridgeClass, dispatchId, b->id, self, array);
    if ((*env)->ExceptionCheck(env) || b->ret == 'V')
        return;
    if (retSlot < 0) {
        *(jobject *) ret = result;
        return;
    }
    if (result == NULL)
        return;
    switch (b->ret) {
    case 'Z': *(ffi_arg *) ret = (*env)->CallBooleanMethod(env, result, unboxId[retSlot]); break;
    case 'C': *(ffi_arg *) ret = (*env)->CallCharMethod(env, result, unboxId[retSlot]); break;
    case 'B': *(ffi_sarg *) ret = (*env)->CallByteMethod(env, result, unboxId[retSlot]); break;
    case 'S': *(ffi_sarg *) ret = (*env)->CallShortMethod(env, result, unboxId[retSlot]); break;
    case 'I': *(ffi_sarg *) ret = (*env)->CallIntMethod(env, result, unboxId[retSlot]); break;
    case 'J': *(jlong *) ret = (*env)->CallLongMethod(env, result, unboxId[retSlot]); break;
    case 'F': *(jfloat *) ret = (*env)->CallFloatMethod(env, result, unboxId[retSlot]); break;
    case 'D': *(jdouble *) ret = (*env)->CallDoubleMethod(env, result, unboxId[retSlot]); break;
    }
}

/* NativeBridge.bind(Class, String name, String jniSignature, boolean isStatic, int id) */
static void JNICALL bind(JNIEnv *env, jclass bridge, jclass cls, jstring name, jstring signature,
                         jboolean isStatic, jint id)
{
    const char *sig = (*env)->GetStringUTFChars(env, signature, NULL);
    const char *s = sig + 1;
    struct binding *b = calloc(1, sizeof *b);
    size_t most = strlen(sig) + 2;
    void *code;
    ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
    JNINativeMethod method;

    b->types = calloc(most, sizeof(ffi_type *));
    b->kinds = calloc(most, 1);
    b->isStatic = isStatic;
    b->id = id;
    b->types[0] = &ffi_type_pointer; /* JNIEnv* */
    b->types[1] = &ffi_type_pointer; /* jobject or jclass */
    while (*s != ')') {
        b->kinds[b->count] = nextType(&s);
        b->types[b->count + 2] = ffiType(b->kinds[b->count]);
        b->count++;
    }
    s++;
    b->ret = nextType(&s);
    if (ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, b->count + 2, ffiType(b->ret), b->types) != FFI_OK
        || ffi_prep_closure_loc(closure, &b->cif, handler, b, code) != FFI_OK) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsatisfiedLinkError"), sig);
    } else {
        method.name = (char *) (*env)->GetStringUTFChars(env, name, NULL);
        method.signature = (char *) sig;
        method.fnPtr = code;
        (*env)->RegisterNatives(env, cls, &method, 1);
        (*env)->ReleaseStringUTFChars(env, name, method.name);
    }
    (*env)->ReleaseStringUTFChars(env, signature, sig);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    JNINativeMethod method = { "bind", "(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/String;ZI)V", (void *) bind };
    jclass cls;

    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_ERR;
    for (int i = 0; i < 8; i++) {
        char sig[64];
        cls = (*env)->FindClass(env, wrappers[i]);
        boxClass[i] = (*env)->NewGlobalRef(env, cls);
        snprintf(sig, sizeof sig, "(%c)L%s;", letters[i], wrappers[i]);
        valueOf[i] = (*env)->GetStaticMethodID(env, cls, "valueOf", sig);
        unboxId[i] = (*env)->GetMethodID(env, i == 0 || i == 2 ? cls : (*env)->FindClass(env, "java/lang/Number"),
                                         accessors[i][0], accessors[i][1]);
    }
    objectClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
    cls = (*env)->FindClass(env, "nativebridge/NativeBridge");
    if (cls == NULL)
        return JNI_VERSION_1_6; /* the pending NoClassDefFoundError fails the load */
    bridgeClass = (*env)->NewGlobalRef(env, cls);
    dispatchId = (*env)->GetStaticMethodID(env, cls, "dispatch", "(ILjava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
    if (dispatchId == NULL || (*env)->RegisterNatives(env, cls, &method, 1) != 0)
        return JNI_VERSION_1_6;
    (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "onLoad", "(Ljava/lang/String;)V"),
                                 (*env)->NewStringUTF(env, LIB_NAME));
    return JNI_VERSION_1_6;
}
