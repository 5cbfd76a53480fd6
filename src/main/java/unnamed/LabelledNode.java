/*
 * A composite node that carries a name alongside the children and data it inherits, with equality
 * that checks the name, a text form and a deep copy. deepCopy rebuilds the tree from the top down:
 * it copies the name, duplicates the data, then asks each child for its own copy, so nested nodes
 * recurse through copy. The static initializer fills a three-part string table and a label once,
 * at class load. toString places those parts around the name, the children and the data.
 */
package unnamed;

import java.util.Iterator;

public class LabelledNode extends CompositeComponent
{
    private final String name;

    public LabelledNode(String name)
    {
        this.name = name;
    }

    /**
     * Returns the same field as getName; equals reads the other node's name through this method
     * rather than through the overridable getName.
     */
    public String getName2()
    {
        return this.name;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public String toString()
    {
        // Concatenates in a fixed order: part 1, the name, a closing single quote, part 0, the
        // children list, part 2, the data, then a closing brace. The parts come from the table set
        // during class initialization.
        return ENCODED_PARTS[1] + this.name + '\'' + ENCODED_PARTS[0] + this.children + ENCODED_PARTS[2] + this.getData() + '}';
    }

    @Override
    public CaptureResult copy()
    {
        // Delegates so that copying through the CaptureResult type still yields a full
        // LabelledNode with its whole subtree.
        return this.deepCopy();
    }
   
    public LabelledNode deepCopy()
    {
        LabelledNode result = new LabelledNode(this.name);
        result.setData(this.getData().duplicate());
        Iterator iterator = this.getChildren().iterator();

        while (iterator.hasNext())
        {
            // Each child is copied through its own copy(), so a LabelledNode child recurses into
            // deepCopy while other child types follow their own rules. Copies are added in
            // iteration order, which keeps the original order.
            CaptureResult child = (CaptureResult)iterator.next();
            result.addChild(child.copy());
        }

        return result;
    }

    @Override
    public boolean equals(Object objct)
    {
        if (this == objct)
        {
            return true;
       	}
       	else if (!(objct instanceof LabelledNode))
       	{
       		return false;
       	}
        else 
        {
            LabelledNode other = (LabelledNode)objct;
            // Names are compared first, and the inherited equality decides only when they match,
            // so nodes with equal children but different names are never equal. A null name in
            // this node throws here.
            return !this.name.equals(other.getName2()) ? false : super.equals(objct);
        }
    }
    
    
    private static final String ENCODED_LABEL;
    private static final String[] ENCODED_PARTS;

    static
    {
        // The loop below decodes one source string per outer pass and routes it by step. Step 2
        // goes to the label, then the default branch fills slot 0, step 0 fills slot 1, and step 1
        // fills slot 2, publishes the array and ends the loop.
        String[] parts = new String[3];
        String[] targetArray = parts;
        int slot = 0;
        String source = "";
        int step = 2;
        String label = null;

        decode:
        while (true)
        {
            int currentStep = step;
            char[] chars = source.toCharArray();
            int length = chars.length;
            int index = 0;
            int limit = length;
            char[] buffer = chars;
            int mode;

            // Mode 1 checks whether every character has been handled and mode 0 transforms one
            // character; the two alternate until index reaches the length.
            if (length <= 1)
            {
                mode = 0;
            }
            else
            {
                mode = 1;
            }

            while (true)
            {
                if (mode == 0)
                {
                    char[] target = buffer;
                    int position = index;

                    while (position < limit)
                    {
                        char current = target[position];
                        int key;

                        // Each character is XORed with one of five keys picked by its index modulo
                        // 5, so the key sequence repeats every five characters. Running the same
                        // pass again restores the input.
                        switch (index % 5)
                        {
                            case 0:
                                key = 64;
                                break;

                            case 1:
                                key = 85;
                                break;

                            case 2:
                                key = 24;
                                break;

                            case 3:
                                key = 106;
                                break;

                            default:
                                key = 43;
                        }

                        target[position] = (char)(current ^ key);
                        ++index;

                        if (limit != 0)
                        {
                            break;
                        }

                        target = buffer;
                        position = limit;
                    }

                    mode = 1;
                }
                else
                {
                    if (limit <= index)
                    {
                        String decoded = (new String(buffer)).intern();

                        switch (currentStep)
                        {
                            case 0:
                                targetArray[slot] = decoded;
                                targetArray = parts;
                                slot = 2;
                                source = "";
                                step = 1;
                                continue decode;

                            case 1:
                                targetArray[slot] = decoded;
                                ENCODED_PARTS = parts;
                                break decode;

                            case 2:
                                label = decoded;
                                source = "";
                                step = -1;
                                continue decode;

                            default:
                                targetArray[slot] = decoded;
                                targetArray = parts;
                                slot = 1;
                                source = "";
                                step = 0;
                                continue decode;
                        }
                    }

                    mode = 0;
                }
            }
        }

        // Assigned after the loop because the label is held in a local until decoding finishes.
        ENCODED_LABEL = label;
    }
}
