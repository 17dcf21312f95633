/*
 * A venue file that can be opened as a stream, located and checked for existence.
 */
package com.fenterio.vmms.vmd.interfaces;

import java.io.IOException;
import java.io.InputStream;

public interface VMDFile
{
    InputStream getInputStream() throws IOException;

    String getFilePath();

    boolean exists();
}
