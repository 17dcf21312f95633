/*
 * Stateless final class that other code can build only through its byte constructor.
 */
package com.fenterio.legacy.bytes;

public final class ByteTagTwo
{
    private ByteTagTwo()
    {
    }

    /**
     * The byte argument is ignored.
     */
    public ByteTagTwo(byte dummy)
    {
        this();
    }
}
