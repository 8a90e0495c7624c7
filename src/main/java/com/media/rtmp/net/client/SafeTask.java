package com.media.rtmp.net.client;

/**
 * The Class SafeTask.
 */
class SafeTask implements Runnable
{

    /** The connection. */
    final RtmpConnection connection;

    /** The task. */
    final Runnable task;

    /** The name. */
    final String name;

    /**
     * Instantiates a new safe task.
     *
     * @param connection the connection
     * @param task the task
     * @param name the name
     */
    SafeTask(RtmpConnection connection, Runnable task, String name)
    {
        this.connection = connection;
        this.task = task;
        this.name = name;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        try
        {
            // Exceptions are logged with the task name instead of propagating into the executor;
            // Errors are not caught.
            task.run();
        }
        catch (Exception ex)
        {
            connection.logger.log(2, "Exception during task execution", ex, name);
        }
    }
}
