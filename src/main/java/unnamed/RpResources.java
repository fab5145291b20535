/*
 * Loads resource groups stored in a chunked container, and falls back to the inherited loader for
 * other groups. openChunk() opens part 0 of a group, checks its marker and version, reads the
 * chunk table, and passes the header chunk to the inherited loadHeader() for the resource sizes
 * and kinds. If there is an index chunk, it is kept, and readPart(), getResourceName() and
 * loadImage() later read each resource from its own file at an offset. Otherwise the data chunk
 * causes all numbered part files to be read back to back into memory.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class RpResources extends SessionState {
    /**
     * Non-null only for a group with an index chunk; openChunk() sets it to null before loading
     * each group.
     */
    private ChunkIndex index;
    private Chunk[] chunks;

    /**
     * The data chunk holds the total size, the number of part files and each part's size. Parts 1
     * to partCount of the group are read back to back: sizes 100 and 50 land at offsets 0 and 100.
     */
    private void readDataChunks(int group) throws IOException {
        // load the resource data split across the numbered part files
        Chunk data = requireChunk(Chunk.DATA_ID);
        DataInputStream di = new DataInputStream(new ByteArrayInputStream(data.getData()));
        inMemory = true;
        memory = new byte[di.readInt()];

        int partCount = di.readInt();
        int[] partSizes = new int[partCount];
        for (int i = 0; i < partCount; i++) {
            partSizes[i] = di.readInt();
        }
        int offset = 0;
        for (int i = 0; i < partSizes.length; i++) {
            // Part files are numbered from 1, because part 0 holds the chunk table itself.
            DataInputStream dataIn = openStream(partPath(group, i + 1));
            try {
                dataIn.readFully(memory, offset, partSizes[i]);
            } finally {
                dataIn.close();
            }
            offset += partSizes[i];
        }
    }

    private boolean hasChunk(int chunkId) {
        return findChunk(chunkId) != null;
    }

    private void loadIndex() throws IOException {
        inMemory = false;
        index = (ChunkIndex)requireChunk(Chunk.INDEX_ID);
    }

    /**
     * A linear scan that returns the first chunk matching the id, or null when there is none.
     */
    private Chunk findChunk(int chunkId) {
        Chunk result = null;
        for (int i = 0; i < chunks.length; i++) {
            Chunk chunk = chunks[i];
            if (chunk.hasId(chunkId)) {
                result = chunk;
                break;
            }
        }
        return result;
    }

    /**
     * The stream must start with the marker int followed by the version char 4; anything else is
     * rejected before the chunk table is read.
     */
    private void checkHeader(DataInputStream dataIn) throws IOException {
        int marker = dataIn.readInt();
        if (marker != Chunk.MARKER) {
            throw new IOException("Invalid chunked RP file marker, expecting '" + getString(Chunk.MARKER) + "' instead of '" + getString(marker) + "'");
        }
        char version = dataIn.readChar();
        if (version != 4) {
            throw new IOException("Invalid RP version, expecting '4' instead of '" + version + "'");
        }
    }

    private void readChunkTable(DataInputStream dataIn) throws IOException {
        char count = dataIn.readChar();
        chunks = new Chunk[count];
        for (int i = 0; i < count; i++) {
            chunks[i] = Chunk.read(dataIn);
        }
    }

    private void closeQuietly(DataInputStream dataIn) {
        try {
            dataIn.close();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Turns an id into four characters, lowest byte first, for the error message.
     */
    private static String getString(int id) {
        byte[] keyBytes = new byte[4];
        for (int i = 0; i < keyBytes.length; i++) {
            keyBytes[i] = (byte)((id >> (i * 8)) & 0xff);
        }
        return new String(keyBytes);
    }

    @Override
    public String getResourceName(int id) {
        String result;
        ensurePart(id);
        if (index != null) {
            result = buildPath(currentGroup, index.getPart(id), index.getExtension(id));
        } else {
            result = super.getResourceName(id);
        }
        return result;
    }

    @Override
    public DataInputStream openChunk(int chunkId) {
        chunks = null;
        index = null;

        // A group uses the chunked format when its bit is set: bits chunkId-1 of the first mask
        // for ids up to 32, and bits chunkId-33 of the second mask above that.
        boolean chunked = ((chunkId <= 32
                        ? 1 << (chunkId - 1) & 0x7FFFBFD7
                        : 1 << (chunkId - 33) & 0x15DFEB) != 0);

        DataInputStream result;
        if (chunked) {
            String partName = partPath(chunkId, 0);
            opening = true;
            DataInputStream in = openStream(partName);
            opening = false;
            try {
                checkHeader(in);
                readChunkTable(in);

                // retrieve the header chunk
                Chunk header = requireChunk(Chunk.HEADER_ID);
                // Cleared so that loadHeader() does not expect a memory block after the kinds in
                // the header chunk.
                withCache = false;
                // loadHeader() calls clearAll(), which sets memory to null, so the data chunks can
                // only be read after this call.
                loadHeader(new DataInputStream(new ByteArrayInputStream(header.getData())));

                if (hasChunk(Chunk.INDEX_ID)) {
                    loadIndex();
                } else {
                    readDataChunks(chunkId);
                }
                // A null result stops ensurePart() from reading a header again, since it has
                // already been loaded.
                result = null;
                closeQuietly(in);
                chunks = null;
            } catch (Exception e) {
                closeQuietly(in);
                e.printStackTrace();
                throw new RuntimeException(e.toString());
            }
        } else {
            result = super.openChunk(chunkId);
        }
        return result;
    }

    @Override
    public GameImage loadImage(int id, byte[] palette) {
        ensurePart(id);

        GameImage result = null;
        // Only a resource that starts its own file (index offset 0) and needs no palette is loaded
        // straight from its path.
        if (palette == null && index != null) {
            // A masked id has group 0, which ensurePart() treats as already loaded, so the
            // fallback below still uses the current group.
            id &= 0x3ff;
            if (index.getOffset(id) == 0) {
                try {
                    result = GameImage.createImage(buildPath(currentGroup, index.getPart(id), index.getExtension(id)));
                } catch (IOException e) {
                    throw new RuntimeException(e.toString());
                }
            }
        }
        if (result == null) {
            result = super.loadImage(id, palette);
        }
        return result;
    }

    public Chunk requireChunk(int chunkId) throws IOException {
        Chunk chunk = findChunk(chunkId);
        if (chunk == null) {
            throw new IOException("Missing RP chunk '" + Chunk.idToString(chunkId) + "'");
        }
        return chunk;
    }

    @Override
    protected void readPart(int resourceId, byte[] output) {
        if (index != null) {
            DataInputStream dataIn = openStream(getResourceName(resourceId));
            try {
                // The index gives where the resource starts inside its part file; output.length is
                // already the resource size taken from sizes.
                int offset = index.getOffset(resourceId);
                if (offset != 0) {
                    dataIn.skipBytes(offset);
                }
                dataIn.readFully(output, 0, output.length);
            } catch (Exception e) {
                closeQuietly(dataIn);
                throw new RuntimeException(e.toString());
            }
            closeQuietly(dataIn);
        } else {
            super.readPart(resourceId, output);
        }
    }
}
