package net.norvizo.meta.dao;

/**
 * Declared by the meta DAO and service methods; nothing throws it yet.
 */
public class DaoException extends Exception {

	private static final long serialVersionUID = 1L;
}
