/*
 * Builder for Directory messages. Each setter calls copyOnWrite before writing through Directory's
 * static helpers, so a message already returned by build is not altered.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class DirectoryBuilder extends GeneratedMessageLite.Builder {

    public DirectoryBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }

    public final void putEntry(Entry entry, String str) {
        // Throws NullPointerException for a null key before copyOnWrite runs, which leaves the
        // builder's instance unchanged.
        str.getClass();
        copyOnWrite();
        Directory.mutableEntries((Directory) this.instance).put(str, entry);
    }

    public final void setKey(String str) {
        copyOnWrite();
        Directory.setKey((Directory) this.instance, str);
    }

    public final void setOwner(String str) {
        copyOnWrite();
        Directory.setOwner((Directory) this.instance, str);
    }
}
