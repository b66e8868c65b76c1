// Stand-in for xUtils' DbException (a library not served): a database error of the DbUtils
// stand-in.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
