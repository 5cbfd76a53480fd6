/*
 * When called, returns text built from the stored animation's label and details, joined by the
 * separator constant.
 */
package unnamed;

import java.util.concurrent.Callable;

class ToStringCallable implements Callable{
    private static final String prefix="",separator="";
    final Animation source;
    final BlockTextures context;
    ToStringCallable(BlockTextures textures,Animation animation){
        context=textures;
        source=animation;
    }
    public String describe(){
        return source.getLabel()+separator+source.getDetails();
    }
    @Override
    public Object call() throws Exception{
        return describe();
    }
}
