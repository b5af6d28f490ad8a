/*
 * Resolves a path against the web application's directory on disk unless the path is already
 * absolute, and throws FileNotFoundException with the full path when nothing exists there.
 */
package net.norvizo.util;

import java.io.File;
import java.io.FileNotFoundException;

import javax.servlet.ServletContext;

public class ServletUtils
{
    private ServletUtils()
    {
    }

    public static File getRealFile(ServletContext context, String path)
            throws FileNotFoundException
    {
        // 주어진 경로가 절대경로가 아니면 ServletContext의 getRealPath를 사용!
        File file = new File(path);
        if (!file.isAbsolute())
        {
            // getRealPath("") gives the application's root directory.
            File dir = new File(context.getRealPath(""));
            file = new File(dir, path);
        }// if

        if (!file.exists())
        {
            throw new FileNotFoundException( file.getAbsolutePath() );
        }// if

        return file;
    }
}
