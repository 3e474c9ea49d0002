/*
 * Enumerates three USDT payment networks, each with a code, a label and the chain it runs on.
 * fromCode maps a code back to a constant by a case-insensitive scan in declaration order,
 * defaulting to USDT_TRC20 when nothing matches.
 */
package com.quabeno.app.domain.model;

import java.util.Iterator;

public enum PaymentNetwork {
    USDT_TRC20("USDT_TRC20", "USDT (TRC20)", "TRON"),
    USDT_ERC20("USDT_ERC20", "USDT (ERC20)", "Ethereum"),
    USDT_BSC("USDT_BSC", "USDT (BEP20)", "BNB Smart Chain");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    private final String code;
    private final String displayName;
    private final String chainName;

    public static kotlin.enums.EnumEntries<PaymentNetwork> getEntries() {
        return $ENTRIES;
    }

    PaymentNetwork(String code, String displayName, String chainName) {
        this.code = code;
        this.displayName = displayName;
        this.chainName = chainName;
    }

    public final String getChainName() {
        return chainName;
    }

    public final String getCode() {
        return code;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public static final class Companion {
        private Companion() {}

        public final PaymentNetwork fromCode(String code) {
            Iterator<PaymentNetwork> iterator = PaymentNetwork.getEntries().iterator();
            PaymentNetwork entry;
            // Each pass takes the next constant and stops once its code equals the input ignoring
            // case, so "usdt_bsc" gives USDT_BSC. Running out of entries sets entry to null, and a
            // null input matches no code, so it also falls to the default.
            do {
                if (!iterator.hasNext()) {
                    entry = null;
                    break;
                }
                entry = iterator.next();
            } while (!kotlin.text.StringsKt.equals(entry.getCode(), code, true));
            return entry == null ? PaymentNetwork.USDT_TRC20 : entry;
        }
    }
}
