/*
 * Builder for Entry messages. Its three mutators each call copyOnWrite and then delegate to
 * Entry's static helpers, so edits land on the builder's own instance and not on a message already
 * built.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class TimedEntryBuilder extends GeneratedMessageLite.Builder {

    public TimedEntryBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }

    public final void setLabel(String str) {
        copyOnWrite();
        Entry.setLabel((Entry) this.instance, str);
    }

    public final void setTimestamp(long j) {
        copyOnWrite();
        Entry.setTimestamp((Entry) this.instance, j);
    }

    public final void clearEntry() {
        copyOnWrite();
        Entry.clearEntry((Entry) this.instance);
    }
}
