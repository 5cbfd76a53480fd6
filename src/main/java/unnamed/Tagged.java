package unnamed;

public interface Tagged extends ContextProvider
{

}
