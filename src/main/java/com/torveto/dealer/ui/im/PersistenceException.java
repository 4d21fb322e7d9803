/*
 * Checked exception that carries only a message, with no cause constructor.
 */
package com.torveto.dealer.ui.im;

/**
 * 消息持久化异常 PersistenceException.
 */
public class PersistenceException extends Exception {
    private static final long serialVersionUID = 5326458803268855071L;

    public PersistenceException(final String message) {
        super(message);
    }
}
