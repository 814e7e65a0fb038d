package net.sourceforge.zbar;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for ZBar's SymbolSet: the symbols found by the last ImageScanner.scanImage.
 */
public class SymbolSet extends AbstractCollection<Symbol> {
    final List<Symbol> symbols = new ArrayList<Symbol>();

    @Override
    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }

    @Override
    public int size() {
        return symbols.size();
    }
}
