package flatbuffer;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

/**
 * Reads a table whose first int at its offset is a signed distance back to its vtable; the vtable
 * starts with its own size as a short.
 */
public class ByteTable {

    public int offset;
    public ByteBuffer bb;

    public int vtable;
    public int vtableSize;

    /** Makes sure FlatBuffers' default UTF-8 codec exists. */
    public ByteTable(){
        Utf8.getDefault();
    }

    /**
     * The offset of a field, read from the vtable at the given byte offset; any offset at or past
     * the vtable size reads as 0.
     */
    public int fieldOffset(int vtableOffset){
        return vtableOffset < this.vtableSize ? this.bb.getShort(this.vtable + vtableOffset) : 0;
    }

    public void init(int position, ByteBuffer buffer){
        this.bb = buffer;
        if(buffer != null){
            this.offset = position;
            // The stored int is subtracted, so a positive value places the vtable before the
            // table.
            this.vtable = position - this.bb.getInt(position);
            this.vtableSize = this.bb.getShort(this.vtable);

        }else{
            this.offset = 0;
            this.vtable = 0;
            this.vtableSize = 0;
        }

    }

}
