package app.core;

/*
	Handle to the platform resources from which the platform host is built.
*/
public interface PlatformHandle 
{
}
