package flatbuffer;

import java.nio.ByteBuffer;

import registry.TableRegistry;

/**
 * Reads a table whose first int at its offset is a signed distance back to its vtable; the vtable
 * starts with its own size as a short.
 */
public class ByteTable {

    public int offset;
    public ByteBuffer bb;

    public int vtable;
    public int vtableSize;

    public ByteTable(){
        if(TableRegistry.instance == null){
            TableRegistry.instance = new TableRegistry();
        }
    }

    /**
     * Index is a byte offset into the vtable; any index at or past the vtable size reads as 0.
     */
    public int getShortField(int index){
        return index  <  this.vtableSize ?  this.bb.getShort(this.vtable + index) : 0;
    }

    public void init(int position, ByteBuffer buffer){
        this.bb = buffer;
        if(buffer != null){
            this.offset = position;
            // The stored int is subtracted, so a positive value places the vtable before the
            // table.
            this.vtable = (position - this.bb.getInt(position));
            this.vtableSize = this.bb.getShort(this.vtable);

        }else{
            this.offset = 0;
            this.vtable = 0;
            this.vtableSize = 0;
        }

    }

}
