/*
 * Stateless final class that other code can build only through its byte constructor.
 */
package com.fenterio.legacy.bytes;

public final class ByteTagOne
{
    private ByteTagOne()
    {
    }

    /**
     * The byte argument is ignored.
     */
    public ByteTagOne(byte dummy)
    {
        this();
    }
}
