// Stands in for the maker's commonlib util.oaid.IdSupplierBean (named only as a callback type). Plain stand-in.
package com.smart.system.commonlib.util.oaid;

public class IdSupplierBean {
}
