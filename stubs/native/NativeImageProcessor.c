/* Stand-in for the photo filters library's native NativeImageProcessor, not served here. The
 * stand-in filters do their pixel work in Java, so this library only has to load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
