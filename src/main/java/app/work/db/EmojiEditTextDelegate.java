/*
 * Serves unrelated roles chosen by constructor, sharing two untyped fields. The no-arg constructor
 * makes owner a lock and store a LinkedHashMap from WorkSpecKey to PaymentCheckoutState. The map
 * methods read and change it only while holding that lock. The EditText constructor makes owner
 * the EditText and store an l0.a_2, used by applyStyle, createInputConnection and setEnabled. The
 * ConsoleIo methods expect owner to be a console object and store a PrintWriter. Calling a method
 * meant for another role fails with ClassCastException.
 */
package app.work.db;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiEditTextDelegate implements terminal.ConsoleIo {
    public Object owner;       // lock object, EditText or console, depending on the constructor
    public Object store;       // LinkedHashMap, emoji helper or PrintWriter, depending on the constructor

    public EmojiEditTextDelegate() {
        this.owner = new Object();
        this.store = new LinkedHashMap();
    }

    /**
     * Takes the owner lock so the lookup does not race with the methods that add or remove keys.
     */
    public boolean containsId(model.WorkSpecKey id) {
        boolean contains;
        LinkedHashMap linkedHashMap;
        synchronized (this.owner) {
            linkedHashMap = (LinkedHashMap) this.store;
            contains = linkedHashMap.containsKey(id);
        }
        return contains;
    }

    /**
     * A NumberKeyListener is returned unchanged. An existing l0.e_2 is not wrapped twice, and null
     * stays null.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        KeyListener wrapped = keyListener;
        if (!(keyListener instanceof NumberKeyListener)) {
            if (!(keyListener instanceof l0.e_2) && keyListener != null) {
                wrapped = new l0.e_2(keyListener);
            }
        }
        return wrapped;
    }

    /**
     * Reads the boolean at index 14 of g.a_2.i, defaulting to true when the attribute is absent.
     * recycle runs in finally so the TypedArray is released even if reading throws.
     */
    public void applyStyle(AttributeSet attributeSet, int defStyle) {
        Context context = ((EditText) this.owner).getContext();
        int[] styleable = g.a_2.i;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, styleable, defStyle, 0);
        boolean enabled;
        try {
            enabled = obtainStyledAttributes.hasValue(14) ? obtainStyledAttributes.getBoolean(14, true) : true;
        } finally {
            obtainStyledAttributes.recycle();
        }
        setEnabled(enabled);
    }

    /** @param echo If false, password will be retrieved. */
    @Override
    public char[] readInputChars(boolean echo) {
        errors.ConsoleException exception;
        try {
            ((PrintWriter) this.store).flush();
            // Flushes first so text from write, such as a prompt, appears before input blocks.
            // Both branches call readLine or readPassword by reflection. Any failure, including a
            // null line at end of input, is rethrown as ConsoleException.
            Object console = this.owner;
            if (echo) {
                return ((String) console.getClass().getDeclaredMethod("readLine", null).invoke(console, null)).toCharArray();
            } else {
                return (char[]) console.getClass().getDeclaredMethod("readPassword", null).invoke(console, null);
            }
        } catch (Exception e) {
            exception = new errors.ConsoleException(e);
        }
        throw exception;
    }

    @Override
    public void writeLine(String str) {
        ((PrintWriter) this.store).println(str);
    }

    @Override
    public void write(String str) {
        ((PrintWriter) this.store).print(str);
    }

    /**
     * A null connection gives null, and a connection that is already an l0.c_2 is returned as is
     * to avoid double wrapping. Any other connection is wrapped with config.a.
     */
    public l0.c_2 createInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
        l0.a_2 helper = (l0.a_2) this.store;
        l0.a_2.a_3 config;
        if (inputConnection == null) {
            return null;
        } else {
            config = helper.a;
            if (inputConnection instanceof l0.c_2) {
                return (l0.c_2) inputConnection;
            } else {
                return new l0.c_2(config.a, inputConnection, outAttrs);
            }
        }
    }

    /**
     * Returns the removed state, or null if the key was absent.
     */
    public PaymentCheckoutState removeTracker(model.WorkSpecKey id) {
        PaymentCheckoutState token;
        synchronized (this.owner) {
            token = (PaymentCheckoutState) ((LinkedHashMap) this.store).remove(id);
        }
        return token;
    }

    /**
     * Collects matching entries into a copy first and removes them in a second pass. Removing
     * while iterating entrySet would throw ConcurrentModificationException. Keys match on their
     * field a, and the result keeps insertion order.
     */
    public List drainByWorkSpecId(String workSpecId) {
        List values;
        synchronized (this.owner) {
            Map allEntries = (LinkedHashMap) this.store;
            LinkedHashMap drained = new LinkedHashMap();
            for (Map.Entry e : (Set<Map.Entry>) allEntries.entrySet()) {
                if (Intrinsics.areEqual(((model.WorkSpecKey) e.getKey()).a, workSpecId)) {
                    drained.put(e.getKey(), e.getValue());
                }
            }
            for (model.WorkSpecKey key : (Set<model.WorkSpecKey>) drained.keySet()) {
                ((LinkedHashMap) this.store).remove(key);
            }
            values = D3.s_2.w(drained.values());
        }
        return values;
    }

    /**
     * Does nothing if the flag already equals enabled. Otherwise it removes any registered
     * callback c from androidx.emoji2.text.d_2.a() under that object's write lock. It then stores
     * the flag and, when enabling, passes the current state from b() to l0.g_2.a.
     */
    public void setEnabled(boolean enabled) {
        l0.g_2 emojiConfig = ((l0.a_2) this.store).a.b;
        if (emojiConfig.d != enabled) {
            if (emojiConfig.c != null) {
                androidx.emoji2.text.d_2 emojiCompat = androidx.emoji2.text.d_2.a();
                l0.g_2.a_2 initCallback = emojiConfig.c;
                C2.q_2.i(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock reentrantReadWriteLock = emojiCompat.a;
                reentrantReadWriteLock.writeLock().lock();
                try {
                    emojiCompat.b.remove(initCallback);
                } finally {
                    reentrantReadWriteLock.writeLock().unlock();
                }
            }
            emojiConfig.d = enabled;
            if (enabled) {
                int state = androidx.emoji2.text.d_2.a().b();
                l0.g_2.a(emojiConfig.a, state);
            }
        }
    }

    /**
     * The check and the insert share one lock hold. Two threads asking for the same key therefore
     * get the same instance, and only one is stored.
     */
    public PaymentCheckoutState getOrCreate(model.WorkSpecKey id) {
        PaymentCheckoutState token;
        synchronized (this.owner) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.store;
            Object obj = linkedHashMap.get(id);
            if (obj != null) {
                token = (PaymentCheckoutState) obj;
            } else {
                PaymentCheckoutState created = new PaymentCheckoutState(id);
                linkedHashMap.put(id, created);
                token = created;
            }
        }
        return token;
    }

    /**
     * Creates an instance in charge of emojifying a {@link android.widget.EditText}.
     *
     * @param editText the host EditText
     */
    public EmojiEditTextDelegate(EditText editText) {
        this.owner = editText;
        this.store = new l0.a_2(editText);
    }

    /**
     * Leaves both fields null, so any method called on such an instance throws
     * NullPointerException.
     */
    public EmojiEditTextDelegate(int i) {
    }
}
