// Stands in for FlatBuffers' Utf8 default instance (androidx.emoji2.text.flatbuffer.Utf8/Utf8Safe); only what ByteTable uses.
package registry;

public class TableRegistry {
    public static TableRegistry instance;
}
