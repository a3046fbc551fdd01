/*
 * Walks an ImmutableListBase in both directions and rejects add and set. The cursor sits between
 * items: next() returns the item at position and then advances, previous() steps back and returns
 * that item, so next() followed by previous() gives the same item twice. The size is read once, at
 * construction.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator extends AbstractListIterator implements ListIterator {
   public final int size;
   public int position;
   public final ImmutableListBase list;

   public ReadOnlyListIterator(ImmutableListBase list, int position) {
      super(2);
      int listSize = list.size();
      // position may equal the size, placing the cursor after the last item; for a 3-item list, 0
      // to 3 are accepted and 4 throws.
      if (position >= 0 && position <= listSize) {
         this.size = listSize;
         this.position = position;
         this.list = list;
      } else {
         throw new IndexOutOfBoundsException(Messages.positionIndexMessage(position, listSize, "index"));
      }
   }

   @Override
   @Deprecated
   public final void add(Object item) {
      throw new UnsupportedOperationException();
   }

   public final Object getItem(int index) {
      return this.list.get(index);
   }

   @Override
   public final boolean hasNext() {
      return this.position < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.position > 0;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         int index = this.position++;
         return this.getItem(index);
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final int nextIndex() {
      return this.position;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         int index = this.position - 1;
         this.position = index;
         return this.getItem(index);
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final int previousIndex() {
      // At the start of the list this returns -1, as ListIterator requires.
      return this.position - 1;
   }

   @Override
   @Deprecated
   public final void set(Object item) {
      throw new UnsupportedOperationException();
   }
}
